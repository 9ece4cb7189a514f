/*
 * Fills and clears the name label, department grid and arrow image of a
 * HosLevelGuideAdapter.LevelItemHolder for one level row. The constructor, reached through
 * ButterKnife.bind, looks each view up by id, and unbind nulls them.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class HosLevelGuideAdapter$LevelItemHolder_ViewBinding implements Unbinder {
  private HosLevelGuideAdapter.LevelItemHolder target;

  @UiThread
  public HosLevelGuideAdapter$LevelItemHolder_ViewBinding(HosLevelGuideAdapter.LevelItemHolder target, View source) {
    this.target = target;

    // Throws with the quoted field name when the id is absent or the view type differs.
    target.levelName = Utils.findRequiredViewAsType(source, R.id.hos_level_name, "field 'levelName'", TextView.class);
    target.levelGv = Utils.findRequiredViewAsType(source, R.id.hos_level_gv, "field 'levelGv'", GridView.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.hos_level_arrow, "field 'arrowImg'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HosLevelGuideAdapter.LevelItemHolder target = this.target;
    // unbind can run only once; target is null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.levelName = null;
    target.levelGv = null;
    target.arrowImg = null;

    this.target = null;
  }
}
