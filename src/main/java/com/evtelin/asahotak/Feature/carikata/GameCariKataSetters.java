/*
 * Each static method stores one dependency straight into a public or package-private field of the
 * given activity, replacing any earlier value with no checks. The activity uses presenter right
 * after its injection call in onCreate, and settings, logic and flowController in later callbacks,
 * so all four must be set by then.
 */
package com.evtelin.asahotak.Feature.carikata;

import com.evtelin.asahotak.core.settings.AppConfig;
import com.evtelin.asahotak.core.settings.GameFlowController;
import com.evtelin.asahotak.Feature.carikata.presenter.GameCariKataPresenter;

/**
 * Assigns injected dependencies to the activity's fields.
 */
public final class GameCariKataSetters {

  public static void setSettings(GameCariKataActivity target,
                                 AppConfig settings) {
    target.settings = settings;
  }

  public static void setLogic(GameCariKataActivity target,
                                    GameCariKataLogic logic){
      target.logic = logic;
  }

  public static void setFlowController(GameCariKataActivity target,
                                       GameFlowController flowController){
    target.flowController = flowController;
  }

  public static void setPresenter(GameCariKataActivity target,
                                 GameCariKataPresenter presenter) {
    target.presenter = presenter;
  }
}
