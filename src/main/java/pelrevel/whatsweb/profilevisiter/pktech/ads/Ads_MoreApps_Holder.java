package pelrevel.whatsweb.profilevisiter.pktech.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import pelrevel.whatsweb.profilevisiter.pktech.R;

/**
 * One cell of the promoted-apps grid (layout topapps): the app's icon and name.
 */
public class Ads_MoreApps_Holder extends RecyclerView.ViewHolder {
    public ImageView appicon;
    public TextView appname;

    public Ads_MoreApps_Holder(View itemView) {
        super(itemView);
        appicon = itemView.findViewById(R.id.appicon);
        appname = itemView.findViewById(R.id.appname);
    }
}
