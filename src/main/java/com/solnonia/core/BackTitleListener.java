/*
 * Callbacks that PublicData sends to each registered listener when returning to the login,
 * server-list or role-select screen.
 */
package com.solnonia.core;

public interface BackTitleListener
{

	void onBackToLogin();

	void onBackToSelectServer();

	void onBackToSelectRole();

}
