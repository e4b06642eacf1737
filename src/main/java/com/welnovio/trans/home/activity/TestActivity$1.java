/*
 * An empty Callback implementation with no members of its own.
 */
package com.welnovio.trans.home.activity;

import core.util.Callback;

public class TestActivity$1 implements Callback {}
