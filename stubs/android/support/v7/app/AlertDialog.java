// Stand-in for the support library's AlertDialog: the framework AlertDialog, its positive and
// negative buttons labelled with the framework's OK and Cancel.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {
    AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context) {
            dialog = new AlertDialog(context);
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        /**
         * Unlike the support library's setPositiveButton, which also takes the button text, this
         * stub takes only the listener and always labels the button OK.
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getText(android.R.string.ok), listener);
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getText(android.R.string.cancel), listener);
            return this;
        }

        public AlertDialog create() {
            return dialog;
        }
    }
}
