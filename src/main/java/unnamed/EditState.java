package unnamed;

/**
 * The type of the editor's unused editState field.
 */
public class EditState {
}
