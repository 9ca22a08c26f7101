package net.obrino.member.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import net.obrino.member.R;

/** View binding of res/layout/activity_main.xml, written as view binding would generate it. */
public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final BottomNavigationView bottomNavigation;
    public final ProgressBar progressBar;
    public final TextView qaAccount;
    public final TextView qaBill;
    public final TextView qaHistory;
    public final TextView qaLayanan;
    public final TextView qaPay;
    public final SwipeRefreshLayout swipeRefresh;
    public final WebView webViewMain;

    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        bottomNavigation = rootView.findViewById(R.id.bottomNavigation);
        progressBar = rootView.findViewById(R.id.progressBar);
        qaAccount = rootView.findViewById(R.id.qaAccount);
        qaBill = rootView.findViewById(R.id.qaBill);
        qaHistory = rootView.findViewById(R.id.qaHistory);
        qaLayanan = rootView.findViewById(R.id.qaLayanan);
        qaPay = rootView.findViewById(R.id.qaPay);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        webViewMain = rootView.findViewById(R.id.webViewMain);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
