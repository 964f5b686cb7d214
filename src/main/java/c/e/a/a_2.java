package c.e.a;

import com.telralin.psychologyfacts.R;

/**
 * The built-in texts of the rate dialog, as string resources.
 */
public final class a_2 {
    public static final int rta_dialog_title = R.string.rta_dialog_title;
    public static final int rta_dialog_message = R.string.rta_dialog_message;
    public static final int rta_dialog_ok = R.string.rta_dialog_ok;
    public static final int rta_dialog_cancel = R.string.rta_dialog_cancel;
    public static final int rta_dialog_no = R.string.rta_dialog_no;
}
