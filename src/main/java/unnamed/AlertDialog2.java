package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A dialog with an optional title, message, custom view and positive and negative buttons. A
 * button click runs its listener, if any, and closes the dialog.
 */
public class AlertDialog2 extends AlertDialog {

    public AlertDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Collects the parts of an AlertDialog2.
     */
    public static class AlertDialogBuilder {
        private final Context context;
        private final int themeResId;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public AlertDialogBuilder(Context context) {
            this(context, 0);
        }

        public AlertDialogBuilder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /** Sets the title. */
        public AlertDialogBuilder b(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Sets the message. */
        public AlertDialogBuilder a(CharSequence message) {
            this.message = message;
            return this;
        }

        /** Sets the positive button. */
        public AlertDialogBuilder b(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /** Sets the negative button. */
        public AlertDialogBuilder a(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public AlertDialogBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public AlertDialog2 create() {
            AlertDialog2 dialog = new AlertDialog2(context, themeResId);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (view != null) {
                dialog.setView(view);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }

        /** Creates the dialog and shows it. */
        public AlertDialog2 c() {
            AlertDialog2 dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
