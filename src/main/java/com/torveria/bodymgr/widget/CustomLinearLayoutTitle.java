/*
 * Title bar that inflates fragment_head_0001 and configures it from three styled attributes: title
 * text at index 0, right text at 1 and right drawable at 2. The right text and the right image are
 * made visible only when their attribute is supplied, each together with its pair of side views,
 * and each then gets a TitleClickListener. The back image always gets one. The back listener, the
 * activityBack flag and the construction context are kept in fields and exposed through static
 * accessors, and the int setters resolve string resources through that same context.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

/**
 * 自定义title
 */
public class CustomLinearLayoutTitle extends RelativeLayout {

  /**
   * title上的文字
   */
  private TextView titleView;

  private TextView rightTextView;

  private TextView leftIsView;

  private TextView rightIsView;

  private TextView leftIsMView;

  private TextView rightIsMView;

  private ImageView backView;

  private ImageView rightImageView;

  private Context context;

  /**
   * Defaults to true and changes only through setActivityBack.
   */
  private boolean activityBack = true;

  private  String titleText;

  private  String rightText;

  private Drawable rightDrawable;

  /**
   * null until setBack is called.
   */
  private OnViewClickListener backListener;

  public static OnViewClickListener getBackListener(CustomLinearLayoutTitle l) {
    return l.backListener;
  }

  public static boolean isActivityBack(CustomLinearLayoutTitle l) {
    return l.activityBack;
  }

  public static Context getTitleContext(CustomLinearLayoutTitle l) {
    return l.context;
  }

  public CustomLinearLayoutTitle(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    this.context = context;

    //获取属性配置
    TypedArray attri = context.obtainStyledAttributes(attributeSet, R.styleable.CustomLinearLayoutTitle);
    // Attributes are read before inflation so titleText is ready when the title view is found
    // below.
    titleText = attri.getString(0);
    rightText = attri.getString(1);
    rightDrawable = attri.getDrawable(2);
    attri.recycle();

    LayoutInflater inflater;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.fragment_head_0001, this);

    titleView = (TextView) findViewById(R.id.title);
    titleView.setText(titleText);

    rightTextView = (TextView) findViewById(R.id.rightTextView);
    leftIsView = (TextView) findViewById(R.id.leftIs);
    rightIsView = (TextView) findViewById(R.id.rightIs);

    leftIsMView = (TextView) findViewById(R.id.leftIsM);
    rightIsMView = (TextView) findViewById(R.id.rightIsM);

    // An empty string counts as absent, so the right text, leftIs and rightIs views keep the
    // visibility the layout gives them.
    if (rightText != null && rightText.length() > 0) {
      rightTextView.setVisibility(View.VISIBLE);
      leftIsView.setVisibility(View.VISIBLE);
      rightIsView.setVisibility(View.VISIBLE);
      rightTextView.setText(rightText);
      rightTextView.setOnClickListener(new TitleClickListener(this, (byte) 0));
    }

    backView = (ImageView) findViewById(R.id.back);
    backView.setOnClickListener(new TitleClickListener(this, (byte) 0));

    rightImageView = (ImageView) findViewById(R.id.rightImageView);
    // A missing drawable leaves the right image, leftIsM and rightIsM views as the layout defines
    // them, with no click listener.
    if (rightDrawable != null) {
      rightImageView.setVisibility(View.VISIBLE);
      leftIsMView.setVisibility(View.VISIBLE);
      rightIsMView.setVisibility(View.VISIBLE);
      rightImageView.setImageDrawable(rightDrawable);
      rightImageView.setOnClickListener(new TitleClickListener(this, (byte) 0));
    }
  }

  public void setActivityBack(boolean b) {
    activityBack = b;
  }

  public void setBack(OnViewClickListener l) {
    this.backListener = l;
  }

  /**
   * 设置右边文本
   */
  public void setCustomRightTextView(int resid) {
    String s = context.getResources().getString(resid);
    setCustomRightTextView(s);
  }

  /**
   * 设置右边文本
   */
  public void setCustomRightTextView(String s) {
    // Only replaces the text; visibility is decided once in the constructor and not changed here.
    rightTextView.setText(s);
  }

  /**
   * 设置文本
   */
  public void setCustomTextView(int resid) {
    String s = context.getResources().getString(resid);
    setCustomTextView(s);
  }

  /**
   * 设置文本
   */
  public void setCustomTextView(String s) {
    // Overrides the title read from the styled attribute at construction.
    titleView.setText(s);
  }

}
