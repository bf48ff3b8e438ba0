/*
 * Keeps a win counter shared by the game screens and builds one AppComponent for the app on first
 * request. Each word-search screen gets its parts from that component. Its logic and presenter
 * share one SQLite-backed repository, so a round the presenter stores is the one the logic later
 * loads.
 */
package com.evtelin.asahotak;

import android.content.Context;

import com.evtelin.asahotak.Feature.carikata.GameCariKataActivity;
import com.evtelin.asahotak.Feature.carikata.GameCariKataLogic;
import com.evtelin.asahotak.Feature.carikata.GameCariKataSetters;
import com.evtelin.asahotak.Feature.carikata.presenter.GameCariKataPresenter;
import com.evtelin.asahotak.a.c.a.GameDatabaseHelper;
import com.evtelin.asahotak.a.c.a.SqliteGameRepository;
import com.evtelin.asahotak.a.c.b.AssetWordSource;
import com.evtelin.asahotak.core.settings.AppConfig;
import com.evtelin.asahotak.core.settings.GameFlowController;

/**
 * The app's Application: the count of wins since the last rewarded video, shared by the game
 * screens, and the component that hands the word-search screen its parts.
 */
public class Application extends android.app.Application {
    public static int winsSinceReward;

    private AppComponent appComponent;

    /**
     * Built on the first call and reused after that, so every injected screen shares the same
     * repository and word source.
     */
    public AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = new AppComponent(this);
        }
        return appComponent;
    }

    /** Makes the word-search parts, over one database and one word source for the app. */
    public static class AppComponent {
        private final Context context;
        private final SqliteGameRepository repository;
        private final AssetWordSource wordSource;

        AppComponent(Context context) {
            this.context = context;
            // One database helper serves every screen, since the repository is made once per
            // component.
            repository = new SqliteGameRepository(new GameDatabaseHelper(context));
            wordSource = new AssetWordSource(context);
        }

        /**
         * Each call makes a fresh config, flow controller, logic and presenter for this activity.
         * The logic and the presenter both get the shared repository.
         */
        public void inject(GameCariKataActivity activity) {
            GameCariKataSetters.setSettings(activity, new AppConfig(context));
            GameCariKataSetters.setFlowController(activity, new GameFlowController(activity));
            GameCariKataSetters.setLogic(activity, new GameCariKataLogic(repository));
            GameCariKataSetters.setPresenter(activity, new GameCariKataPresenter(wordSource, repository));
        }
    }
}
