// Stand-in for agency.tango.materialintroscreen.MaterialIntroActivity (material-intro-screen, not
// served): pages the slides added with addSlide through back, next and finish buttons. A slide
// that needs permissions keeps the user there until they are granted; a slide whose
// canMoveFurther() is false shows its cantMoveFurtherErrorMessage() and stays; finishing the last
// slide calls onFinish().
package agency.tango.materialintroscreen;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's intro, whose pager the user can also swipe between slides, this stub's
 * pager ignores every touch.
 */
public class MaterialIntroActivity extends AppCompatActivity {
    /** A fixed id, so the pager's fragments find it again when the activity is recreated. */
    private static final int PAGER_ID = 0x00a1b2c3;
    private static final int PERMISSIONS_REQUEST = 15621;

    private final List<SlideFragment> slides = new ArrayList<>();
    private final SparseArray<MessageButtonBehaviour> messageButtons = new SparseArray<>();
    private LinearLayout root;
    private ViewPager pager;
    private FragmentPagerAdapter adapter;
    private Button backButton;
    private Button messageButton;
    private Button nextButton;
    private ViewTranslationWrapper backButtonTranslation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        // Pages move only through the buttons, which check the slide first.
        pager = new ViewPager(this) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return false;
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return false;
            }
        };
        pager.setId(PAGER_ID);
        adapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a recreation the pager shows the restored fragment: keep that one.
                SlideFragment slide = (SlideFragment) super.instantiateItem(container, position);
                slides.set(position, slide);
                return slide;
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                backButtonTranslation.translate(position == 0 ? positionOffset : 1f);
            }

            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(this);
        backButton = new Button(this, null, android.R.attr.borderlessButtonStyle);
        backButton.setText("Back");
        backButton.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() - 1, true));
        messageButton = new Button(this, null, android.R.attr.borderlessButtonStyle);
        nextButton = new Button(this, null, android.R.attr.borderlessButtonStyle);
        nextButton.setOnClickListener(v -> next());
        bar.addView(backButton);
        bar.addView(messageButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(nextButton);
        root.addView(bar);
        backButtonTranslation = new ViewTranslationWrapper(backButton);
        setContentView(root);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!slides.isEmpty()) {
            showPage(pager.getCurrentItem());
        }
    }

    /** Adds a slide. */
    public void addSlide(SlideFragment slide) {
        slides.add(slide);
        adapter.notifyDataSetChanged();
    }

    /** Adds a slide with a message button. */
    public void addSlide(SlideFragment slide, MessageButtonBehaviour behaviour) {
        messageButtons.put(slides.size(), behaviour);
        addSlide(slide);
    }

    /** The back button's translation while the pages scroll. */
    public ViewTranslationWrapper getBackButtonTranslationWrapper() {
        return backButtonTranslation;
    }

    /** Called when the user finishes the last slide, before the intro closes. */
    public void onFinish() {
    }

    private void showPage(int position) {
        SlideFragment slide = slides.get(position);
        root.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor()));
        int buttonsColor = ContextCompat.getColor(this, slide.buttonsColor());
        backButton.setTextColor(buttonsColor);
        messageButton.setTextColor(buttonsColor);
        nextButton.setTextColor(buttonsColor);
        backButton.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        nextButton.setText(position == slides.size() - 1 ? "Finish" : "Next");
        MessageButtonBehaviour behaviour = messageButtons.get(position);
        messageButton.setVisibility(behaviour == null ? View.INVISIBLE : View.VISIBLE);
        if (behaviour != null) {
            messageButton.setText(behaviour.getMessage());
            messageButton.setOnClickListener(behaviour.getClickListener());
        }
    }

    private void next() {
        int position = pager.getCurrentItem();
        SlideFragment slide = slides.get(position);
        if (slide.hasNeededPermissionsToGrant(this)) {
            ActivityCompat.requestPermissions(this, slide.neededPermissions(), PERMISSIONS_REQUEST);
        } else if (!slide.canMoveFurther()) {
            Toast.makeText(this, slide.cantMoveFurtherErrorMessage(), Toast.LENGTH_SHORT).show();
        } else if (position == slides.size() - 1) {
            onFinish();
            finish();
        } else {
            pager.setCurrentItem(position + 1, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST
                && !slides.get(pager.getCurrentItem()).hasNeededPermissionsToGrant(this)) {
            next();
        }
    }
}
