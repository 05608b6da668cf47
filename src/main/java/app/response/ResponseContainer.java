/*
 * Bundles what one page request yields: the raw jsoup response, an optional captcha bitmap, the
 * parsed document, a certificate flag, error and security strings, a request code and an optional
 * HomeParser. error and security must be non-null, while the other references may be null. The
 * mask constructor and copy$default let callers set only some values. Each mask bit stands for one
 * parameter in declaration order, from 1 for response up to 128 for homePage. equals, hashCode and
 * toString cover all eight fields.
 */
package app.response;

import android.graphics.Bitmap;

import app.parse.HomeParser;

import kotlin.jvm.internal.Intrinsics;

import org.jsoup.Connection;
import org.jsoup.nodes.Document;

public final class ResponseContainer {

  public final Connection.Response response;

  public final Bitmap captcha;

  public final Document document;

  public boolean validCertificate;

  public String error;

  public String security;

  /**
   * Takes the value 1 when defaulted through the mask constructor, not 0.
   */
  public int requestCode;

  public final HomeParser homePage;

  public ResponseContainer(Connection.Response response, Bitmap captcha, Document document, boolean validCertificate, String error, String security, int requestCode, HomeParser homePage) {

    // The checks run before any assignment, so a null error or security throws and never yields a
    // partly built object.
    if (error == null) {
      Intrinsics.checkNotNullParameter(null, "error");
      throw null;
    }
    if (security == null) {
      Intrinsics.checkNotNullParameter(null, "security");
      throw null;
    }
    this.response = response;
    this.captcha = captcha;
    this.document = document;
    this.validCertificate = validCertificate;
    this.error = error;
    this.security = security;
    this.requestCode = requestCode;
    this.homePage = homePage;
  }

  // Each set bit in mask selects the default value for the matching parameter.
  public ResponseContainer(Connection.Response response, Bitmap captcha, Document document, boolean validCertificate, String error, String security, int requestCode, HomeParser homePage, int mask) {
    // Defaults are null references, validCertificate true, error and security "", and requestCode
    // 1. For example, mask 8 forces validCertificate to true whatever is passed, while mask 0
    // passes every argument through.
    this((mask & 1) == 0 ? response : null, (mask & 2) == 0 ? captcha : null, (mask & 4) == 0 ? document : null,
        (mask & 8) != 0 || validCertificate, (mask & 16) == 0 ? error : "", (mask & 32) == 0 ? security : "",
        (mask & 64) == 0 ? requestCode : 1, (mask & 128) == 0 ? homePage : null);
  }

  public ResponseContainer() {
    // Mask 255 sets all eight bits, so every argument is replaced. The null error and security
    // therefore never reach the null checks, and the result has validCertificate true, empty
    // strings and requestCode 1.
    this(null, null, null, false, null, null, 0, null, 255);
  }

  // Each set bit in mask keeps the current value of the matching field.
  public static ResponseContainer copy$default(ResponseContainer responseContainer, Connection.Response response, Bitmap captcha, Document document, boolean validCertificate, String error, String security, int requestCode, HomeParser homePage, int mask) {

    // For example, mask 239 keeps every field except error (bit 16), which takes the passed value.
    Connection.Response newResponse = (mask & 1) != 0 ? responseContainer.response : response;
    Bitmap newCaptcha = (mask & 2) != 0 ? responseContainer.captcha : captcha;
    Document newDocument = (mask & 4) != 0 ? responseContainer.document : document;
    boolean newValidCertificate = (mask & 8) != 0 ? responseContainer.validCertificate : validCertificate;
    String newError = (mask & 16) != 0 ? responseContainer.error : error;
    String newSecurity = (mask & 32) != 0 ? responseContainer.security : security;
    int newRequestCode = (mask & 64) != 0 ? responseContainer.requestCode : requestCode;
    HomeParser newHomePage = (mask & 128) != 0 ? responseContainer.homePage : homePage;
    // With mask 0 no field is read above, so this call is what makes a null responseContainer
    // throw.
    responseContainer.getClass();
    // A kept value is re-checked too, and a null passed for a replaced slot throws.
    if (newError == null) {
      Intrinsics.checkNotNullParameter(null, "error");
      throw null;
    }
    if (newSecurity == null) {
      Intrinsics.checkNotNullParameter(null, "security");
      throw null;
    }
    // Always returns a new instance and leaves the original unchanged.
    return new ResponseContainer(newResponse, newCaptcha, newDocument, newValidCertificate, newError, newSecurity, newRequestCode, newHomePage);
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof ResponseContainer) {
        ResponseContainer responseContainer = (ResponseContainer) other;
        // homePage compares by reference, because HomeParser does not override equals.
        if (!Intrinsics.areEqual(this.response, responseContainer.response) || !Intrinsics.areEqual(this.captcha, responseContainer.captcha) || !Intrinsics.areEqual(this.document, responseContainer.document) || this.validCertificate != responseContainer.validCertificate || !Intrinsics.areEqual(this.error, responseContainer.error) || !Intrinsics.areEqual(this.security, responseContainer.security) || this.requestCode != responseContainer.requestCode || !Intrinsics.areEqual(this.homePage, responseContainer.homePage)) {
          return false;
        }
        return true;
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    Connection.Response response = this.response;
    int responseHash = (response != null ? response.hashCode() : 0) * 31;
    Bitmap bitmap = this.captcha;
    int captchaHash = (responseHash + (bitmap != null ? bitmap.hashCode() : 0)) * 31;
    Document doc = this.document;
    int documentHash = (captchaHash + (doc != null ? doc.hashCode() : 0)) * 31;
    boolean certificate = this.validCertificate;
    int certificateHash = certificate ? 1 : 0;
    String errorValue = this.error;
    // Fields fold in declaration order with the multiplier 31, nulls count as 0 and the flag as 1
    // or 0; errorHash already includes the certificate step.
    int errorHash = ((documentHash + certificateHash) * 31 + (errorValue != null ? errorValue.hashCode() : 0)) * 31;
    String securityValue = this.security;
    int securityHash = (errorHash + (securityValue != null ? securityValue.hashCode() : 0)) * 31;
    int code = this.requestCode;
    HomeParser homePage = this.homePage;
    int homePageHash = 0;
    if (homePage != null) {
      homePageHash = homePage.hashCode();
    }
    // homePage contributes its identity hash, since HomeParser keeps Object.hashCode.
    return ((securityHash + code) * 31 + homePageHash);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("ResponseContainer(response=");
    sb.append(this.response);
    sb.append(", captcha=");
    sb.append(this.captcha);
    sb.append(", document=");
    // A jsoup Document prints as its full HTML, so this string can be very long.
    sb.append(this.document);
    sb.append(", validCertificate=");
    sb.append(this.validCertificate);
    sb.append(", error=");
    sb.append(this.error);
    sb.append(", security=");
    sb.append(this.security);
    sb.append(", requestCode=");
    sb.append(this.requestCode);
    sb.append(", homePage=");
    sb.append(this.homePage);
    sb.append(")");
    return sb.toString();
  }

}
