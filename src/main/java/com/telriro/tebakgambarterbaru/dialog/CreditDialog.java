/*
 * Shows a full-screen bottom sheet with creator, link and license text, reusing one dialog per
 * context through getInstance. The constructor inflates the layout, hides the sheet once it is
 * dragged fully out of view, opens it expanded and wires the close label. setCredits then fills
 * the three text views.
 */
package com.telriro.tebakgambarterbaru.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telriro.tebakgambarnew.R;

public class CreditDialog extends BottomSheetDialog implements View.OnClickListener {

    private Context context;

    private static CreditDialog instance;

    private TextView
            createdByView,
            linkView,
            licenseView,
            closeView;

    public CreditDialog(@NonNull Context context) {
        super(context);
        this.context = context;

        setupViews();
    }

    /**
     * Reuse depends on reference identity: a different Context object, even for the same screen,
     * builds a new dialog, and the static field holds the last one built.
     */
    public static CreditDialog getInstance(@NonNull Context context) {
        // A dialog belongs to the window of its context, so another screen gets its own.
        if (instance == null || instance.context != context) {
            instance = new CreditDialog(context);
        }
        return instance;
    }

    private void setupViews() {
        View view = getLayoutInflater().inflate(R.layout.dialog_credit_image, null);
        setContentView(view);

        // setContentView wraps the layout in the sheet container, so only its parent carries a
        // BottomSheetBehavior, and only after that call; from() would fail on the bare layout.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // An offset of -1 means the sheet is fully hidden, so dragging it all the way down
                // hides the dialog.
                if (slideOffset == -1) hide();
            }
        });

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // The dialog window hides the status bar while it is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        createdByView = view.findViewById(R.id.createdby_tv);
        linkView = view.findViewById(R.id.link_tv);
        licenseView = view.findViewById(R.id.license_tv);

        closeView = view.findViewById(R.id.close_tv);
        closeView.setOnClickListener(this);
    }

    public void setCredits(String createdBy, String link, String license){
        createdByView.setText(createdBy);
        linkView.setText(link);
        licenseView.setText(license);
    }


    @Override
    public void onClick(View v) {
        // Only the close label is registered with this listener, so no other id reaches the
        // switch.
        switch (v.getId()){
            case R.id.close_tv:
                hide();
                break;
        }
    }
}
