/*
 * Declares a type with no fields or methods, so instances carry no data.
 */
package com.welnovio.trans.bean;

public class FeedbackResponseData {



}
