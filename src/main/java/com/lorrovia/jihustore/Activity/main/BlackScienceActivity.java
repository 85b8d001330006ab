package com.lorrovia.jihustore.Activity.main;

/**
 * The black-tech tile of the older six-tile main screen: the black-tech list.
 */
public class BlackScienceActivity extends NewBlackScienceActivity {
}
