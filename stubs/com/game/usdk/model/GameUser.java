// Stand-in for the game SDK (sign-in, billing, ads, share, reports, exit); only what the project calls.
package com.game.usdk.model;

public class GameUser {
	private String uid;
	private String uname;
	private String puid;
	private String token;

	public GameUser() {
	}

	public GameUser(String uid, String uname, String puid, String token) {
		this.uid = uid;
		this.uname = uname;
		this.puid = puid;
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getPuid() {
		return puid;
	}

	public String getToken() {
		return token;
	}
}
