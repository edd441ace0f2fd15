package com.melvero.mca.go.common.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import mx.movistar.go.R;

/**
 * AlertDialog creator
 */
public final class DialogHelper {

    /**
     * Shows a error Dialog, having as parameters the exception to parse
     * @param ctx The calling activity context
     * @param ex The exception that shows the error as a Dialog
     */
    public static void showApiExceptionDialog(final Context ctx, final ApiException ex) {

		// Passing false makes the dialog non-cancelable, so Back does not dismiss it. A null or
		// empty exception message leaves the dialog without a message.
		showSimpleDialog(ctx, R.string.detail_error_dialog_title, ex.getMessage(), false);
    }

	/**
	 * Shows an information Dialog with a close button
	 * @param ctx The calling activity context
	 * @param title The title we want to use
	 * @param description The description we want to use
	 */
	public static void showDialog(final Context ctx, final String title, final String description, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
		// A null context shows nothing.
		if (null != ctx) {
			// Info icon and a Close button bound to listener. -1 suppresses the negative button,
			// and the dialog is cancelable.
			AlertDialog.Builder builder = createDialogBuilder(ctx, title, description, android.R.drawable.ic_dialog_info,
					R.string.dialog_button_close, listener, -1, null, true, cancelListener);

			if (builder != null) {
				// Title and message are set again here without the empty check, so empty strings
				// are applied as given.
				builder.setTitle(title);
				builder.setMessage(description);
				// Shown directly on the calling thread, not posted like the other methods, so this
				// must be called on the main thread.
				builder.show();
			}
		}
	}

    /**
     * Creates the instance of an AlertDialog.Builder with the configuration params received
     * @param icon If >0 and != -1, it corresponds to the resource id of the icon
     * @param iPositiveButtonTextId If >0, it corresponds to the resource id of the text in the positive button
     * @param iNegativeButtonTextId If >0, it corresponds to the resource id of the text of the second button
     * @return The builder with all the params. To be created, someone has to call the "create" or "show" method
     */
    private static AlertDialog.Builder createDialogBuilder(final Context appContext, final String title,
            final String description, final int icon, final int iPositiveButtonTextId,
            final DialogInterface.OnClickListener positiveClickListener, final int iNegativeButtonTextId,
            final DialogInterface.OnClickListener negativeClickListener, final boolean cancelable,
            final DialogInterface.OnCancelListener cancelListener) {

        // Returns null only for a null context.
        if (null == appContext) {
            return null;
        }

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(appContext);
        // A null or empty title or description leaves that part unset.
        if ((null != title) && !title.isEmpty()) {
            alertDialog.setTitle(title);
        }
        if ((null != description) && !description.isEmpty()) {
            alertDialog.setMessage(description);
        }

        // Only a positive id sets an icon; 0 and -1 both mean no icon.
        if (icon > 0) {
	        if (icon != -1) {
		        alertDialog.setIcon(icon);
	        }
        }

        // Setting Positive Yesbutton
        if (iPositiveButtonTextId > 0) {
            alertDialog.setPositiveButton(iPositiveButtonTextId, positiveClickListener);
        }

        // Setting Negative NObutton
        if (iNegativeButtonTextId > 0) {
            alertDialog.setNegativeButton(iNegativeButtonTextId, negativeClickListener);
        }

		alertDialog.setCancelable(cancelable);
		// A null listener means no cancel callback.
		alertDialog.setOnCancelListener(cancelListener);

        return alertDialog;
    }



    /**
     * Displays a dialog with an OK option. The provided listener is invoked when it is selected.
     * @param ctx The corresponding context
     * @param titleRes The Resource id with the title of the dialog
     * @param msg The informative message
     */
    public static void showDialogWithTitle(final Context ctx, final int titleRes,
                                                  final String msg,
                                                  final DialogInterface.OnClickListener onClickListener,
												  final DialogInterface.OnCancelListener cancelListener) {
      
    	// Always OK-only, with no Cancel button.
    	showDialogWithOptionalCancel(ctx,
                titleRes,
                msg,
                false,
                onClickListener,
				  cancelListener);
    }
    
   
    /**
     * Shows a Dialog with title, message, an OK button and optionally a Cancel button
     * @param ctx the calling activity context
     * @param titleRes The resource id for the title
     * @param msg The message
     * @param showCancel Whether we want to show the second button
     * @param onClickListener The listener to notify the responses
     * @param cancelListener The listener to notify the cancel option
     */
    public static void showDialogWithOptionalCancel (final Context ctx,
                                                      final int titleRes,
                                                      final String msg,
                                                      final boolean showCancel,
                                                      final DialogInterface.OnClickListener onClickListener,
													  final DialogInterface.OnCancelListener cancelListener) {
     	// Checked before ctx.getString, which would throw on a null context.
     	if (null == ctx) {
    		return;
    	}
        // titleRes must be a valid string resource. The Cancel button has no listener, so it only
        // dismisses.
        final AlertDialog.Builder alertDialog = DialogHelper.createDialogBuilder (ctx,
        		ctx.getString(titleRes),
                msg, 
                DeviceUtils.getDialogIconRes(ctx.getApplicationContext()),
                R.string.dialog_button_ok,
                onClickListener,
                showCancel ? R.string.dialog_button_cancel : -1,
                null,
                true,
				cancelListener);
        // Posting to the main thread lets this method be called from background threads.
        DialogHelper.showDialogOnMainThread(alertDialog, ctx);
    }

    /**
     * Shows a dialog just communicating a message
     * @param ctx The calling activity context
     * @param title The resource id of the title
     * @param messageId The resource id of the message
     */
    public static void showDialogWithMessageRes(final Context ctx,
                                                final int title,
                                                final int messageId) {
    	// ctx is dereferenced here, so a null context throws before any null check.
    	showSimpleDialog(ctx, title, ctx.getResources().getString(messageId), false);
    }
    
    /**
     * Displays a login error with the default title
     * @param ctx the calling activity
     * @param errorMessage the text to display
     */
    public static void showLoginErrorDialog(final Context ctx,
                                            final String errorMessage) {
    	showSimpleDialog(ctx, R.string.login_error_dialog_title, errorMessage, false);
    }
    
    /**
     * Shows a Dialog with its title, its text and OK button
     * @param ctx The calling activity context
     * @param titleResId The title resource ID
     * @param message The text to display
     * @param hookBackButton Whether the dialog can be cancelled
     */
    public static void showSimpleDialog(final Context ctx,
                                        final int titleResId,
                                        final String message,
                                        final boolean hookBackButton) {
    	// Single OK button with no click listener.
    	showDialogWithButton(ctx,
                titleResId,
                message,
                R.string.dialog_button_ok,
                null,
                hookBackButton);
    }
    
    /**
     * Displays a Dialog with buttons
     * @param ctx The comming context
     * @param titleResId The title resource ID
     * @param msg The message
     * @param btnTxtId The button resource ID
     * @param onClickListener The listener
     * @param hookBackButton Whether the dialog can be cancelled
     */
    public static void showDialogWithButton(final Context ctx,
                                            final int titleResId,
                                            final String msg,
                                            final int btnTxtId,
                                            final DialogInterface.OnClickListener onClickListener,
                                            final boolean hookBackButton) {
        // ctx must be non-null: getApplicationContext() runs before the null check in
        // showDialogWithResTitle.
        showDialogWithResTitle(ctx,
                DeviceUtils.getDialogIconRes(ctx.getApplicationContext()),
                titleResId,
                msg,
                btnTxtId,
                onClickListener,
                hookBackButton);
    }

    /**
     * Displays a Dialog with resources ids got from the context
     * @param ctx The comming context
     * @param titleResId The title resource ID
     * @param msgResId The message resource ID
     * @param btnTxtId The button resource ID
     * @param onClickListener The listener
     * @param hookBackButton Whether the dialog can be cancelled
     */
    public static void showDialogWithResIds(final Context ctx,
                                            final int titleResId,
                                            final int msgResId,
                                            final int btnTxtId,
                                            final DialogInterface.OnClickListener onClickListener,
                                            final boolean hookBackButton) {
    	// The message resolves through the application context, while the title still resolves
    	// through ctx.
    	Context cxt = ctx.getApplicationContext();
    	showDialogWithButton(ctx, titleResId, 
    			cxt.getString(msgResId), btnTxtId, onClickListener, hookBackButton);
    }

    /**
     * Shows a Dialog
     * @param ctx The calling activity context
     * @param iconResId The icon resource ID
     * @param titleResId The title resource ID
     * @param msg The message
     * @param btnTxtId The button resource ID
     * @param onClickListener The listener
     * @param hookBackButton Whether the dialog can be cancelled
     */
    public static void showDialogWithResTitle(final Context ctx,
                                              final int iconResId,
                                              final int titleResId,
                                              final String msg,
                                              final int btnTxtId,
                                              final DialogInterface.OnClickListener onClickListener,
                                              final boolean hookBackButton) {
    	if (null == ctx) {
    		return;
    	}
    	 // hookBackButton becomes the cancelable flag. There is no negative button and no cancel
    	 // listener.
    	 final AlertDialog.Builder alertDialog = DialogHelper.createDialogBuilder (ctx,
                 ctx.getString(titleResId),
                 msg,
                 iconResId,
                 btnTxtId,
                 onClickListener ,
                 -1,
                 null,
                 hookBackButton,
				 null);
    	 DialogHelper.showDialogOnMainThread(alertDialog, ctx);
    }
    
    /**
     * Shows a Dialog with a text title
     * @param ctx The calling activity context
     * @param iconResId The icon resource ID, -1 for none
     * @param title The title
     * @param msg The message
     * @param btnTxtId The button resource ID
     * @param onClickListener The listener
     * @param hookBackButton Whether the dialog can be cancelled
     */
    public static void showDialog(final Context ctx, final int iconResId, final String title, final String msg,
                                  final int btnTxtId, final DialogInterface.OnClickListener onClickListener,
                                  final boolean hookBackButton) {
        showDialogOnMainThread(createDialogBuilder(ctx, title, msg, iconResId, btnTxtId, onClickListener,
                -1, null, hookBackButton, null), ctx);
    }

    /**
     * Shows a Dialog with title, message and two buttons (the given one and Cancel)
     * @param ctx the calling activity context
     * @param title title of the dialog
     * @param msg message of the dialog
     * @param btnTxt1 the text of button 1
     * @param onClickListener1 the listener associated to button1
     * @param onClickListener2 the listener associated to button2     
     * @param hookBackButton Whether the dialog can be cancelled
     */
    public static void showTwoButtonDialog(final Context ctx, 
                                           final String title,
                                           final String msg,
                                           final int btnTxt1,
                                           final DialogInterface.OnClickListener onClickListener1,
                                           final DialogInterface.OnClickListener onClickListener2,
                                           final boolean hookBackButton,
										   final DialogInterface.OnCancelListener cancelListener) {
        // The second button always uses the Cancel text and onClickListener2. There is no null
        // check here, so ctx must be non-null.
        final AlertDialog.Builder alertDialog = DialogHelper.createDialogBuilder (ctx,
        		title,
                msg, 
                DeviceUtils.getDialogIconRes(ctx.getApplicationContext()),
                btnTxt1,
                onClickListener1,
                R.string.dialog_button_cancel,
                onClickListener2,
                hookBackButton,
				cancelListener);
       
        DialogHelper.showDialogOnMainThread(alertDialog, ctx);
    }

    /**
     * Shows a dialog on main thread
     */
    public static void showDialogOnMainThread(final AlertDialog.Builder alertDialogBuilder, final Context ctx) {
        // post() runs asynchronously, so the dialog appears after this method returns, even when
        // called on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowDialogRunnable(alertDialogBuilder, ctx));
    }

	/**
	 * Reuses the login error title for generic errors. ctx must be non-null.
	 */
	public static void showGenericErrorDialog(final Context ctx) {

		final Context appContext = ctx.getApplicationContext();

		showSimpleDialog(ctx, R.string.login_error_dialog_title, appContext.getString(R.string.generic_error_message), false);
	}

	/**
	 * Same title as the login error dialog, with the connection message. ctx must be non-null.
	 */
	public static void showConnectionErrorDialog(final Context ctx) {
		final Context appContext = ctx.getApplicationContext();

		showSimpleDialog(ctx, R.string.login_error_dialog_title,
				appContext.getString(R.string.dialog_connection_text), false);
	}
}
