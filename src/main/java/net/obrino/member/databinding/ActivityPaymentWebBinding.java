package net.obrino.member.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import androidx.viewbinding.ViewBinding;
import net.obrino.member.R;

/** View binding of res/layout/activity_payment_web.xml, written as view binding would generate it. */
public final class ActivityPaymentWebBinding implements ViewBinding {
    private final WebView rootView;
    public final WebView webViewPayment;

    private ActivityPaymentWebBinding(WebView rootView) {
        this.rootView = rootView;
        webViewPayment = rootView;
    }

    @Override
    public WebView getRoot() {
        return rootView;
    }

    public static ActivityPaymentWebBinding inflate(LayoutInflater inflater) {
        return new ActivityPaymentWebBinding((WebView) inflater.inflate(R.layout.activity_payment_web, null, false));
    }
}
