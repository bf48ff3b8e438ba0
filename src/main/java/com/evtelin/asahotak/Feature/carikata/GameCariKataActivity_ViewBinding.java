/*
 * Binds and unbinds the activity's six view fields for ButterKnife. The constructor looks up each
 * id in the given source view and writes the view into the matching field; Utils throws
 * IllegalStateException when a required view is missing or has the wrong type. unbind clears those
 * fields and the stored target, so a second call finds the target null and throws.
 */
package com.evtelin.asahotak.Feature.carikata;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtelin.asahotak.Lib.presentation.custom.LetterBoard;
import com.evtelin.asahotak.Lib.presentation.custom.layout.FlowLayout;
import com.evtelin.asahotak.R;

public class GameCariKataActivity_ViewBinding implements Unbinder {
  private GameCariKataActivity target;

  public GameCariKataActivity_ViewBinding(GameCariKataActivity target, View source) {
    this.target = target;

    target.mLetterBoard = Utils.findRequiredViewAsType(source, R.id.letter_board, "field 'mLetterBoard'", LetterBoard.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.mLoading = Utils.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.tvHelpCount = Utils.findRequiredViewAsType(source, R.id.tvHelpCount, "field 'tvHelpCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GameCariKataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLetterBoard = null;
    target.mFlowLayout = null;
    target.mLoading = null;
    target.mContentLayout = null;
    target.tvHelpCount = null;
    target.tvTitle = null;
  }
}
