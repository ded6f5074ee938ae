package com.calrovia.dp.bean;

/** The binding made at sign-up; no member is used yet. */
public class AccountBinding {
}
