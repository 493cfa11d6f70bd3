// Stand-in for the game SDK (sign-in, billing, ads, share, reports, exit); only what the project calls.
package com.game.usdk.model;

public class GameUADConfig {
	private String adCode;
	private boolean autoPlayCachedAd;
	private boolean horizontal;
	private String mediaExtra;

	public String getAdCode() {
		return adCode;
	}

	public String getMediaExtra() {
		return mediaExtra;
	}

	public static class Builder {
		private final GameUADConfig config = new GameUADConfig();

		public Builder setAdCde(String adCode) {
			config.adCode = adCode;
			return this;
		}

		public Builder setAutoPlayCachedAd(boolean autoPlay) {
			config.autoPlayCachedAd = autoPlay;
			return this;
		}

		public Builder setHorizontal(boolean horizontal) {
			config.horizontal = horizontal;
			return this;
		}

		public Builder setMediaExtra(String mediaExtra) {
			config.mediaExtra = mediaExtra;
			return this;
		}

		public GameUADConfig build() {
			return config;
		}
	}
}
