// Stand-in for the game SDK (sign-in, billing, ads, share, reports, exit); only what the project calls.
package com.game.usdk.model;

public class GameUGameData {
	private int dataType;
	private String zoneId;
	private String zoneName;
	private String roleId;
	private String roleName;
	private String partyName;
	private String vipLevel;
	private int balance;
	private int roleLevel;
	private long power;
	private String roleCTime;
	private String roleLevelMTime;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public long getPower() {
		return power;
	}

	public void setPower(long power) {
		this.power = power;
	}

	public String getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(String roleCTime) {
		this.roleCTime = roleCTime;
	}

	public String getRoleLevelMTime() {
		return roleLevelMTime;
	}

	public void setRoleLevelMTime(String roleLevelMTime) {
		this.roleLevelMTime = roleLevelMTime;
	}
}
