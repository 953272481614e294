/*
 * Wraps the security engine taken from SecManager and turns a string into a signed result through
 * it. Each call puts the input under the key "input" in a new SecRequest, sets a request type (10
 * for the hash, 11 with subtype 104 for the JSON form), and runs engine.process while holding the
 * lock on SecruityInfo.class. A null input gives SecException 102. Any exception raised inside the
 * try, including the 650 thrown when no engine exists, is replaced by SecException 699.
 */
package com.netease.mobsecurity.interfacejni;

import android.content.Context;

import com.netease.mobsecurity.SecException;
import com.netease.mobsecurity.core.SecManager;
import com.netease.mobsecurity.core.SecRequest;
import com.netease.mobsecurity.core.engine.SecEngine;

import java.util.HashMap;
import java.util.Map;

public class SecretTransfer
{
  public Context context;
  public SecManager manager = null;
  public SecEngine engine = null;

  /**
   * The engine stays null if SecManager.getInstance returns null; both signing methods then end in
   * error 699.
   */
  public SecretTransfer(Context context)
  {
    this.context = context;
    this.manager = SecManager.getInstance(context);
    if (this.manager != null)
      this.engine = this.manager.getEngine();
  }

  public String getSignedHash(String input) throws SecException
  {
    if (input == null) {
      throw new SecException(102);
    }

    try
    {
      if (this.engine == null) {
        throw new SecException(650);
      }
      SecRequest request = new SecRequest();

      Map param = new HashMap();
      param.put("input", input);

      request.params = param;
      request.type = 10;

      // Locking on a class object rather than on this instance serializes engine calls across
      // every SecretTransfer and any other code that locks the same class.
      synchronized (SecruityInfo.class) {
        String result = this.engine.process(request);
        return result;
      }
    }
    catch (Exception e)
    {
      throw new SecException(699);
    }
  }

  public String getSignedJson(String input) throws SecException
  {
    if (input == null) {
      throw new SecException(102);
    }

    try
    {
      if (this.engine == null) {
        throw new SecException(650);
      }
      SecRequest request = new SecRequest();

      Map param = new HashMap();
      param.put("input", input);

      request.params = param;
      request.type = 11;
      // The only difference from getSignedHash is type 11 plus subType 104 instead of type 10 with
      // no subtype.
      request.subType = 104;

      synchronized (SecruityInfo.class) {
        String result = this.engine.process(request);
        return result;
      }
    }
    catch (Exception e)
    {
      throw new SecException(699);
    }
  }
}
