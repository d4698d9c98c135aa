/*
 * An activity type that adds nothing and inherits all behaviour from BaseActivity.
 */
package org.dordevan.femm.view;

public class DrawerActivity extends BaseActivity {
}
