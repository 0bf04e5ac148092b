// Stands in for GPreview (com.github.SmallTask:GPreview, JitPack only): the full-screen preview: one page per image
// (loaded with Glide), swiped left and right, with a dot or "n/m" indicator. A subclass may give
// its own layout through setContentLayout(); its first ViewPager and TextView are then used.
package com.previewlibrary;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends FragmentActivity {
    protected List<IThumbViewInfo> imgUrls = new ArrayList<>();
    protected int currentIndex;
    protected ViewPager viewPager;
    protected TextView numberIndicator;
    protected LinearLayout dotIndicator;
    private GPreviewBuilder.IndicatorType type = GPreviewBuilder.IndicatorType.Dot;
    private boolean singleFling;

    /** A layout of the subclass's own, or 0 for the built-in one. */
    public int setContentLayout() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The images come from the static list that GPreviewBuilder.start() filled just before
        // launching this activity, not from the intent. If the process is recreated, that list is
        // empty and the preview shows no pages, unlike the library, which reads the images from
        // the intent.
        imgUrls = new ArrayList<>(GPreviewBuilder.pending);
        currentIndex = getIntent().getIntExtra(GPreviewBuilder.KEY_INDEX, 0);
        String typeName = getIntent().getStringExtra(GPreviewBuilder.KEY_TYPE);
        if (typeName != null) type = GPreviewBuilder.IndicatorType.valueOf(typeName);
        singleFling = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SINGLE_FLING, false);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        if (setContentLayout() != 0) {
            View custom = getLayoutInflater().inflate(setContentLayout(), root, false);
            root.addView(custom);
            viewPager = find(custom, ViewPager.class);
            numberIndicator = find(custom, TextView.class);
        }
        if (viewPager == null) {
            viewPager = new ViewPager(this);
            viewPager.setId(View.generateViewId());
            root.addView(viewPager, new FrameLayout.LayoutParams(-1, -1));
        }
        if (numberIndicator == null) {
            numberIndicator = new TextView(this);
            numberIndicator.setTextColor(Color.WHITE);
            root.addView(numberIndicator, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        dotIndicator = new LinearLayout(this);
        root.addView(dotIndicator, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        viewPager.setAdapter(new ImagesAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                showIndicator();
            }
        });
        buildDots();
        if (currentIndex >= 0 && currentIndex < imgUrls.size()) viewPager.setCurrentItem(currentIndex, false);
        showIndicator();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void buildDots() {
        dotIndicator.removeAllViews();
        if (type != GPreviewBuilder.IndicatorType.Dot || imgUrls.size() < 2) return;
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < imgUrls.size(); i++) {
            View dot = new View(this);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size * 2);
            dotIndicator.addView(dot, lp);
        }
    }

    private void showIndicator() {
        boolean number = type == GPreviewBuilder.IndicatorType.Number && imgUrls.size() > 1;
        numberIndicator.setVisibility(number ? View.VISIBLE : View.GONE);
        numberIndicator.setText((currentIndex + 1) + "/" + imgUrls.size());
        for (int i = 0; i < dotIndicator.getChildCount(); i++) {
            ((GradientDrawable) dotIndicator.getChildAt(i).getBackground()).setColor(i == currentIndex ? Color.WHITE : Color.GRAY);
        }
    }

    private final class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a plain ImageView, so there is no pinch zoom. The thumbnail bounds from
            // getBounds() are never used here, so the library's open and close animation from the
            // thumbnail does not happen.
            ImageView image = new ImageView(GPreviewActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(GPreviewActivity.this).load(imgUrls.get(position).getUrl()).into(image);
            image.setOnClickListener(v -> { if (singleFling) finish(); });
            container.addView(image, new ViewGroup.LayoutParams(-1, -1));
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
