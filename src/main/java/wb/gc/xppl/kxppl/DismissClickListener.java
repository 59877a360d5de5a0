/*
 * Dialog click handler that closes the dialog on any button press.
 */
package wb.gc.xppl.kxppl;

import android.content.DialogInterface;

final class DismissClickListener implements
		DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
