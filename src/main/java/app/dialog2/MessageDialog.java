/*
 * A ConfirmDialog whose title comes from the "message" argument.
 */
package app.dialog2;

public class MessageDialog extends ConfirmDialog {
    @Override
    public final void parseArguments() {
        if (getArguments() != null) {
            message = getArguments().getString("message");
        }
    }
}
