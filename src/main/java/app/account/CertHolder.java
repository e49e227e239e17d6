/*
 * Holds one Certificate in a static field shared across the process; it is null until assigned.
 */
package app.account;

import java.security.cert.Certificate;

public final class CertHolder {
  public static Certificate certificate;
}
