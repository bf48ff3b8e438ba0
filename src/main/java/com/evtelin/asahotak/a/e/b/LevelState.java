/*
 * Wraps a round's header as the level state the presenter hands the view. The header holds the
 * round's id, name and duration.
 */
package com.evtelin.asahotak.a.e.b;

/**
 * A loaded word-search level; its data is the stored round's header.
 */
public class LevelState {

	private RoundHeader levelData;

	public LevelState(RoundHeader levelData) {
		this.levelData = levelData;
	}

	public RoundHeader getLevelData() {
		return levelData;
	}

	public static class RoundHeader {
		private int id;
		/**
		 * The presenter sets this to the selected category's name.
		 */
		private String name;
		private int duration;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getDuration() {
			return duration;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}
	}

}
