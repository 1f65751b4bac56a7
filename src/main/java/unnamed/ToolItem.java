package unnamed;

/** One entry of the editor's bottom menu: an icon and its name. */
public class ToolItem {
    public int iconRes;
    public String name;

    public ToolItem(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }
}
