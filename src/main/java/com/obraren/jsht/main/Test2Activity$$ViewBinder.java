/*
 * Binds the views of a Test2Activity layout into its fields and sends taps on the two login
 * buttons to its onClick. bind looks up each view by id and casts it to the field's type. unbind
 * clears the same five fields.
 */
package com.obraren.jsht.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obraren.jsht.R;

public class Test2Activity$$ViewBinder<T extends Test2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id, and the quoted description
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.titleN, "field 'titleN'");
    target.titleN = finder.castView(view, R.id.titleN, "field 'titleN'");
    view = finder.findRequiredView(source, R.id.qq_login, "field 'qqLogin' and method 'onClick'");
    target.qqLogin = finder.castView(view, R.id.qq_login, "field 'qqLogin'");
    // DebouncingOnClickListener drops a repeat click that arrives right after one it has just
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.wx_login, "field 'wxLogin' and method 'onClick'");
    target.wxLogin = finder.castView(view, R.id.wx_login, "field 'wxLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
  }

  /**
   * Clearing every field that bind set means the activity no longer holds views from the old
   * layout after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.titleN = null;
    target.qqLogin = null;
    target.wxLogin = null;
    target.imageView = null;
  }
}
