package net.obrino.member.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import net.obrino.member.R;

/** View binding of res/layout/activity_payment.xml, written as view binding would generate it. */
public final class ActivityPaymentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnBack;
    public final Button btnBayar;
    public final TextView emptyView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerViewChannels;
    public final TextView textCustomerName;
    public final TextView textInvoiceCode;
    public final TextView textPeriod;
    public final TextView textTotal;

    private ActivityPaymentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnBack = rootView.findViewById(R.id.btnBack);
        btnBayar = rootView.findViewById(R.id.btnBayar);
        emptyView = rootView.findViewById(R.id.emptyView);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerViewChannels = rootView.findViewById(R.id.recyclerViewChannels);
        textCustomerName = rootView.findViewById(R.id.textCustomerName);
        textInvoiceCode = rootView.findViewById(R.id.textInvoiceCode);
        textPeriod = rootView.findViewById(R.id.textPeriod);
        textTotal = rootView.findViewById(R.id.textTotal);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPaymentBinding inflate(LayoutInflater inflater) {
        return new ActivityPaymentBinding((LinearLayout) inflater.inflate(R.layout.activity_payment, null, false));
    }
}
