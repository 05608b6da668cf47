/*
 * Wraps a fetched jsoup page, reading its CSRF token at construction and, on demand, pulling
 * user-facing error text out of a toastr.error script. The constructor needs an input named csrf:
 * selectFirst returns null without one, and the attr call then throws. extractErrorMessage scans
 * scripts in document order and stops at the first one that mentions toastr.error.
 */
package app.parse;

import kotlin.text.StringsKt;

import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

public final class CsrfErrorParser {

  public final Document document;

  public final String csrfToken;

  public CsrfErrorParser(Document document) {
    this.document = document;
    this.csrfToken = document.selectFirst("input[name=\"csrf\"]").attr("value");
  }

  // Returns the message of the first toastr.error(...) script on the page, or "" if there is none.
  public final String extractErrorMessage() {
    Document document = this.document;
    document.getClass();
    org.jsoup.helper.Validate.notEmpty("script");
    String tagName = org.jsoup.internal.Normalizer.normalize("script");
    String message = "";
    for (Element element : org.jsoup.select.Collector.collect(new Evaluator.Tag(tagName), document)) {
      String str = element.outerHtml();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "element.toString()");
      if (StringsKt.contains(str, "toastr.error", false)) {
        String error = element.outerHtml();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "element.toString()");
        // The message HTML is the first single-quoted argument of the call.
        List list = StringsKt.split(error, new String[]{"'"}, false, 0);
        // Fewer than three pieces means there is no quoted argument, so the message stays "". For
        // example, "toastr.error('<li>x</li>')" splits into "toastr.error(", "<li>x</li>" and ")".
        if (list.size() > 2) {
          String msg_fail = (String) list.get(1);

          try {
            Element document_fail = org.jsoup.Jsoup.parse(msg_fail);
            message = "";
            try {
              // A li.sub-message takes precedence over li.msg_error.
              message = document_fail.selectFirst("li.sub-message").text();
            } catch (Exception e) {
              // no sub-message; fall back to li.msg_error below
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "message");
            if (StringsKt.isBlank(message)) {
              // If this element is also absent, selectFirst returns null and the outer catch
              // resets the message to "".
              message = document_fail.selectFirst("li.msg_error").text();
              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "error.selectFirst(\"li.msg_error\").text()");
            }
          } catch (Exception e) {
            message = "";
          }
        }
        // Only the first matching script is examined, even when it yields no message.
        break;
      }
    }
    return message;
  }

}
