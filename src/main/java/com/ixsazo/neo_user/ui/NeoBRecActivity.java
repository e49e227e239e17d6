package com.ixsazo.neo_user.ui;

/**
 * The coin and order records screen, opened from the wallet; its list belongs to the pay work.
 */
public class NeoBRecActivity extends BaseAct {
}
