/*
 * Carries the core pay parameters plus one of two optional payloads: a count, name and
 * description, or a result code and message. Each constructor fills one group and sets the other
 * fields to null, since every final field must be assigned.
 */
package pay.order;

import androidx.annotation.Nullable;

import com.netease.cc.pay.core.CcPayParams;

public class PayParams {

  /**
   * Unlike the other fields it is not final, so it can be replaced after construction.
   */
  public CcPayParams pay;

  @Nullable public final Integer count;
  @Nullable public final String name;
  @Nullable public final String description;
  @Nullable public final Integer code;
  @Nullable public final String message;

  public PayParams(
      CcPayParams ccParams,
      @Nullable final Integer count,
      @Nullable final String name,
      @Nullable final String description) {
    this.pay = ccParams;
    this.count = count;
    this.name = name;
    this.description = description;

    this.code = null;
    this.message = null;
  }

  public PayParams(
      CcPayParams ccParams,
      @Nullable final Integer code,
      @Nullable final String message) {
    this.pay = ccParams;
    this.code = code;
    this.message = message;

    this.count = null;
    this.name = null;
    this.description = null;
  }

  public PayParams(CcPayParams ccParams) {
    this.pay = ccParams;

    this.count = null;
    this.name = null;
    this.description = null;
    this.code = null;
    this.message = null;
  }
}
