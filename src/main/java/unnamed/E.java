package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/** The project's confirm dialog; {@link a} builds and shows it. */
public class E {

    /** Builder: message, positive and negative button texts and listeners; d() shows it. */
    public static class a {
        public Context context;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;

        public a(Context context) {
            this.context = context;
        }

        /** Sets the message. */
        public void c(CharSequence message) {
            this.message = message;
        }

        /** Sets the positive button's text. */
        public void b(CharSequence text) {
            positiveText = text;
        }

        /** Sets the negative button's text. */
        public void a(CharSequence text) {
            negativeText = text;
        }

        /** Sets the positive button's listener. */
        public void b(DialogInterface.OnClickListener listener) {
            positiveListener = listener;
        }

        /** Sets the negative button's listener. */
        public void a(DialogInterface.OnClickListener listener) {
            negativeListener = listener;
        }

        /** Builds the dialog and shows it. */
        public AlertDialog d() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton(positiveText, positiveListener);
            builder.setNegativeButton(negativeText, negativeListener);
            return builder.show();
        }
    }
}
