/*
 * Pages through statuses one full view at a time, building each page from a StatusModel as
 * ViewPager asks for it and removing it when the page is dropped. Each page loads the status file
 * with Glide, derives its MIME type from the file path, and shows a play overlay for anything that
 * is not an image. Taps on the page are forwarded to ToggleOptionsInterface along with whether the
 * page is an image, leaving the holder of that callback to show or hide its options.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.interfaces.ToggleOptionsInterface;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.models.StatusModel;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.utils.CommonUtils;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities.StatusViewPagerActivity;

public class StatusViewPagerAdapter extends PagerAdapter {

    final private static String TAG = StatusViewPagerActivity.class.getSimpleName();
    private List<StatusModel> viewPagerModels;
    private Context context;
    public ToggleOptionsInterface toggleOptionsInterface;

    public StatusViewPagerAdapter(Context context, List<StatusModel> viewPagerModels, ToggleOptionsInterface toggleOptionsInterface) {
        this.context = context;
        this.viewPagerModels = viewPagerModels;
        this.toggleOptionsInterface = toggleOptionsInterface;

    }

    @Override
    public int getCount() {
        return viewPagerModels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key object is the page view itself, so this identity check works only because
        // instantiateItem returns the inflated view. The cast also requires that view's root to be
        // a RelativeLayout.
        return view == ((RelativeLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without attaching, because the page is added to the pager explicitly just
        // before it is returned.
        View view = inflater.inflate(R.layout.item_status_viewpaper, container, false);

        final ImageView mImageView = view.findViewById(R.id.image);
        final RelativeLayout playCenter = view.findViewById(R.id.play_center);
        final RelativeLayout root = view.findViewById(R.id.root);

        //setting image and playIcon as per status type

        Glide.with(context).load(viewPagerModels.get(position).getStatusPath()).into(mImageView);

        boolean isImage;
        // Unlike the list adapters, the type here comes from the file path through
        // CommonUtils.getMimeType rather than from the model's stored MIME type.
        String thisMimeType = CommonUtils.getMimeType(Uri.fromFile(new File(viewPagerModels.get(position).getStatusPath())), view.getContext());

        if (thisMimeType.contains("image")) {
            playCenter.setVisibility(View.GONE);
            isImage = true;
        } else {
            playCenter.setVisibility(View.VISIBLE);
            isImage = false;
        }
        //toggling options over play image
        final boolean finalIsImage = isImage;
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOptionsInterface.toggle(finalIsImage);
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOptionsInterface.toggle(finalIsImage);
            }
        });
        // The play overlay is shown only for non-images, so its tap always reports false, i.e.
        // video.
        playCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOptionsInterface.toggle(false);
            }
        });

        ((ViewPager) container).addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ViewGroup) object);
    }

}
