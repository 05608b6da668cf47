package app.parse;

import e.c0.j_2;

import java.util.List;

import n.b.h.g;
import n.b.h.i_2;
import n.b.j.d;

public final class CsrfErrorParser {

  public final g document;

  public final String csrfToken;

  public CsrfErrorParser(g document) {
    this.document = document;
    // The token is read once, here, from the input named csrf. Later changes to the document do
    // not update it.
    this.csrfToken = document.N("input[name=\"csrf\"]").d("value");
  }

  // Returns the message of the first toastr.error(...) script on the page, or "" if there is none.
  public final String extractErrorMessage() {
    g document = this.document;
    document.getClass();
    m.e.a.g.S1("script");
    String tagName = m.e.a.g.R1("script");
    String message = "";
    for (i_2 element : m.e.a.g.B(new d.j0(tagName), document)) {
      String str = element.u();
      e.x.c.i_2.b(str, "element.toString()");
      if (j_2.c(str, "toastr.error", false, 2)) {
        String error = element.u();
        e.x.c.i_2.b(error, "element.toString()");
        // The message HTML is the first single-quoted argument of the call.
        List list = j_2.A(error, new String[]{"'"}, false, 0, 6);
        // More than two pieces means at least two quotes, so piece 1 is a closed quoted string.
        // For example, "toastr.error('<li>x</li>')" gives three pieces, and piece 1 is
        // "<li>x</li>".
        if (list.size() > 2) {
          String msg_fail = (String) list.get(1);

          try {
            i_2 document_fail = m.e.a.g.X1(msg_fail);
            message = "";
            try {
              message = document_fail.N("li.sub-message").O();
            } catch (Exception e) {
              // no sub-message; fall back to li.msg_error below
            }
            e.x.c.i_2.b(message, "message");
            if (j_2.n(message)) {
              message = document_fail.N("li.msg_error").O();
              e.x.c.i_2.b(message, "error.selectFirst(\"li.msg_error\").text()");
            }
          } catch (Exception e) {
            // Any failure while parsing the quoted HTML yields "" rather than an exception.
            message = "";
          }
        }
        // Only the first script mentioning toastr.error is used, even when no message comes out of
        // it.
        break;
      }
    }
    return message;
  }

}
