/*
 * Interface constants for a type marked @TcpProtocol: an SID value annotated with @Sid and a
 * VERSION of 1.
 */
package app.brivolia;

import com.netease.cc.annotations.sid.Sid;
import com.netease.cc.annotations.sid.TcpProtocol;

@TcpProtocol
public interface SolneNiaProtocol {
  @Sid
  int SID = 42551;

  int VERSION = 1;
}
