package com.netease.epay.sdk.base.model;

/**
 * The account's fingerprint pay permission, as AccountOverview receives it (fingerprintPermissionDto).
 * No caller reads its fields yet, so it holds none.
 */
public class FingerprintDto {
}
