/*
 * A banner carousel built on a ViewPager whose adapter reports Integer.MAX_VALUE pages and maps
 * each position to an image URL modulo the list size. A row of indicator dots, one per URL,
 * highlights position modulo the dot count. A Handler runnable advances the pager one page after
 * delayTime. Touches stop the timer, and ACTION_UP or the pager reaching idle starts it again.
 * Nothing pages until setImageResources has built the dots and the adapter, and that call also
 * starts the timer.
 */
package com.evtarex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtarex.R;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.ImageLoader;
import com.evtarex.utils.LogUtil;

import java.util.ArrayList;

/**
 * Description: 图片循环显示 View
 */

public class ImageCycleView extends LinearLayout {

    private Context context;

    private ViewPager viewPager = null;

    private ViewGroup indicatorContainer;

    /**
     * Every stopTimer sets this to true, including the one inside startTimer, and nothing here
     * sets it to false. autoSlideTask therefore does not repost itself, and the next advance comes
     * from onPageScrollStateChanged calling startTimer once the scroll goes idle.
     */
    private boolean stopped; //是否停止轮播

    private ImageView currentImageView = null;//当前创建的指示点
    private ImageView[] indicatorViews = null; //指示圆点控件集合
    private ImageCycleView.ImageAdapter adapter;//用于显示的adapter

    /**
     * Static, so setDelayTime changes the interval for every instance. The value is in
     * milliseconds and is read each time the task is posted.
     */
    private static int delayTime = 3000; //轮询时间间隔

    /**
     * Bound to the Looper of the thread that builds the view, so autoSlideTask runs on that
     * thread.
     */
    private Handler handler = new Handler();

    public ImageCycleView(Context context) {
        this(context, null);
    }

    //初始化图片轮播组件
    @SuppressLint("Recycle")
    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Failures here are logged and swallowed. viewPager or indicatorContainer can then stay
        // null, and later calls will throw into their own catch blocks.
        try {
            this.context = context;
            //加载指示器的布局
            LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
            viewPager = findViewById(R.id.adv_pager);
            viewPager.setOnPageChangeListener(new PageChangeListener()); //设置页面切换监听
            indicatorContainer = findViewById(R.id.viewGroup);
        } catch (Exception e) {
            LogUtil.logException(getClass(), "ImageCycleView(Context context, AttributeSet attrs)", e);
        }
    }

    //定时器执行任务
    private Runnable autoSlideTask = new Runnable() {
        @Override
        public void run() {
            try {
                // indicatorViews is null until setImageResources runs, so there is no paging
                // before data is set.
                if (indicatorViews != null) {
                    //跳转下一张
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    //再次设置定时器
                    if (!stopped) {
                        handler.postDelayed(autoSlideTask, delayTime);
                    }
                }
            } catch (Exception e) {
                LogUtil.logException(getClass(), "run()", e);
            }
        }
    };

    private void startTimer() {
        try {
            // Removing any pending post first means repeated starts never queue more than one
            // task.
            stopTimer();
            handler.postDelayed(autoSlideTask, delayTime);
        } catch (Exception e) {
            LogUtil.logException(getClass(), "startImageTimerTask()", e);
        }
    }

    private void stopTimer() {
        stopped = true;
        handler.removeCallbacks(autoSlideTask);
    }

    /**
     * 开始轮播
     */
    public void start() {
        startTimer();
    }

    /**
     * 装填图片数据
     *
     * @param imageUrlList           图片地址列表
     * @param imageCycleViewListener 图片点击回调
     */
    public void setImageResources(ArrayList<String> imageUrlList, ImageCycleView.ImageCycleViewListener imageCycleViewListener) {
        try {
            // 清除所有子视图
            indicatorContainer.removeAllViews();

            // 图片广告数量
            final int imageCount = imageUrlList.size();
            // Non-null from here on, which lets autoSlideTask start paging.
            indicatorViews = new ImageView[imageCount];

            // 为每张图片创建一个指示点
            for (int i = 0; i < imageCount; i++) {
                currentImageView = new ImageView(context);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Spacing between dots, in pixels.
                params.leftMargin = 30;
                currentImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                currentImageView.setLayoutParams(params);
                indicatorViews[i] = currentImageView;
                if (i == 0) {
                    indicatorViews[i].setBackgroundResource(R.drawable.cycle_select_img);//选中的
                } else {
                    indicatorViews[i].setBackgroundResource(R.drawable.cycle_normal_img);//没有选中的
                }
                indicatorContainer.addView(indicatorViews[i]);
            }

            adapter = new ImageAdapter(context, imageUrlList, imageCycleViewListener);
            viewPager.setAdapter(adapter);
            // Starting at 0 means only forward paging wraps around; there are no pages before the
            // first.
            viewPager.setCurrentItem(0);

            // 启动广告定时器
            startTimer();
        } catch (Exception e) {
            LogUtil.logException(getClass(), "setImageResources(ArrayList<String> imageUrlList,ImageCycleViewListener imageCycleViewListener)", e);
        }
    }

    /**
     * 停止轮播
     */
    public void stop() {
        stopTimer();
    }

    /**
     * 监听ImageCycleView的图片被点击事件
     */
    public interface ImageCycleViewListener {
        /**
         * onImageClick:点击回调事件
         *
         * @param position 图片index
         * @param imageView 点击的imageview
         */
        void onImageClick(int position, View imageView);
    }

    /**
     * 轮播图的图片适配器
     */
    private class ImageAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<ImageView> recycledViews;
        private ImageCycleViewListener listener;
        private ArrayList<String> imageUrls = new ArrayList<>();

        public ImageAdapter(Context context, ArrayList<String> imgList, ImageCycleViewListener listener) {
            // The application context keeps image loading from holding on to the activity.
            this.context = context.getApplicationContext();
            this.imageUrls = imgList;
            this.listener = listener;
            this.recycledViews = new ArrayList<>();
        }

        /**
         * 创建或者复用一个image view
         * 将指定position对应的imageUrl(用来获取图片的url地址)获取的图片，存入到image view中
         * 最后这个image view被放入到ViewGroup，并返回.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Example: with 3 URLs, pager position 7 gives 7 % 3 = 1, the second URL.
            String imageUrl = imageUrls.get(position % imageUrls.size());
            ImageView imageView;
            if (recycledViews.isEmpty()) {//如果没有复用的对象，才创建
                imageView = new ImageView(context);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                // Views come back through destroyItem and are reused oldest first. Each reuse gets
                // a new click listener and a new image below.
                imageView = recycledViews.remove(0);//复用最早回收的对象
            }

            //设置ImageView的点击事件
            imageView.setOnClickListener(new View.OnClickListener() {//设置监听
                // The pager position is reduced modulo the URL count, so the callback gets an
                // index into imageUrlList. The listener passed to setImageResources must be
                // non-null.
                @Override
                public void onClick(View v) {
                    //将点击的事件放行至外界处理
                    listener.onImageClick(position % imageUrls.size(), v);
                }
            });
            container.addView(imageView);

            // A null or blank URL shows the bundled default image instead of going to the network.
            if (AppUtils.isTextNull(imageUrl)) {
                ImageLoader.loadLocalImage(context, R.drawable.cycle_default_img, imageView);
            } else {
                ImageLoader.loadCycleImage(context, imageUrl, imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            // The container is this viewPager, so the page leaves the pager before it is kept for
            // reuse.
            viewPager.removeView(view);
            recycledViews.add(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // The very large count is what makes the carousel seem endless; real content is
            // indexed modulo the URL list.
            return Integer.MAX_VALUE;
        }
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING://此时是按下状态
                    break; //不做任何操作，只需注意事件发生即可
                case ViewPager.SCROLL_STATE_SETTLING://此时是释放状态
                    break;
                case ViewPager.SCROLL_STATE_IDLE://此时是停留状态
                    // This restart is what keeps auto-play going after each page change, whether
                    // automatic or by swipe.
                    startTimer(); //停止滚动后重新启动定时器
                    break;
            }
        }

        @Override
        public void onPageSelected(int position) {
            try {
                //取模得到对应指示点的下标
                int index = position % indicatorViews.length;
                indicatorViews[index].setBackgroundResource(R.drawable.cycle_select_img);
                //其余指示点设为未选中
                for (int i = 0; i < indicatorViews.length; i++) {
                    if (index != i) {
                        indicatorViews[i].setBackgroundResource(R.drawable.cycle_normal_img);
                    }
                }
            } catch (Exception e) {
                LogUtil.logException(getClass(), "onPageSelected(int index)", e);
            }
        }
    }

    //设置轮播时间
    public void setDelayTime(int delayTime) {
        // Changes the static field, so other carousels and any task posted afterwards use the new
        // interval.
        ImageCycleView.delayTime = delayTime;
    }

    /**
     * 触摸时暂停轮播，松手后继续
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // Every action other than ACTION_UP stops the timer, including DOWN, MOVE and CANCEL.
            // After a CANCEL the timer restarts only when the pager next goes idle. The event is
            // always passed on, so swiping still works.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP: //放手后继续
                    startTimer();
                    break;
                default: //其他时候暂停
                    stopTimer();
                    break;
            }
        } catch (Exception e) {
            LogUtil.logException(getClass(), "dispatchTouchEvent(MotionEvent event)", e);
        }
        return super.dispatchTouchEvent(event);
    }
}
