package com.welrovan;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.model.s10.launcher.R;

import util.ViewUtils;

/**
 * The prime screen (action com.welrovan.PrimeActivity) the store opens for a prime theme. This build
 * has no billing service, so buying answers unpaid: the purchase state (util.LicenseState) stays off.
 */
public class PrimeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(ViewUtils.label(this, getString(R.string.prime_title)));
        TextView buy = ViewUtils.label(this, getString(R.string.prime_buy));
        buy.setId(R.id.prime_buy);
        buy.setOnClickListener(v -> Toast.makeText(this, R.string.prime_not_paid, Toast.LENGTH_SHORT).show());
        root.addView(buy);
        setContentView(root);
    }
}
