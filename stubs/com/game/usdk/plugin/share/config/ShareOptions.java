// Stand-in for the game SDK (sign-in, billing, ads, share, reports, exit); only what the project calls.
package com.game.usdk.plugin.share.config;

public class ShareOptions {
	private int scene;
	private int platform;
	private ImageShareConfig config;

	public ImageShareConfig getConfig() {
		return config;
	}

	public static class Builder {
		private final ShareOptions options = new ShareOptions();

		public Builder scene(int scene) {
			options.scene = scene;
			return this;
		}

		public Builder type(int platform, ImageShareConfig config) {
			options.platform = platform;
			options.config = config;
			return this;
		}

		public ShareOptions build() {
			return options;
		}
	}
}
