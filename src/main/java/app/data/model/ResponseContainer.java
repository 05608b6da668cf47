/*
 * Holder for the outcome of one jsoup request: the raw response, the parsed document, a
 * certificate flag, an optional LTE flag and an error message. Defaults are chosen through the bit
 * mask of the full constructor, and the no-argument constructor sets every bit. Only response and
 * document are final, so the flags and error can be changed after construction. equals and
 * hashCode read all five fields.
 */
package app.data.model;

import common.util.text.outline.Helper;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseContainer {
    public final org.jsoup.Connection.Response response;
    public final org.jsoup.nodes.Document document;
    public boolean validCertificate;
    /**
     * This is boxed, so null is a third state besides true and false.
     */
    public Boolean hasEnabledLte;
    public String error;

    public ResponseContainer() {
        // Mask 31 is 1|2|4|8|16, so every argument is replaced. That leaves response and document
        // null, validCertificate true despite the false passed here, hasEnabledLte null, and error
        // empty.
        this(null, null, false, null, null, 31);
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public ResponseContainer(org.jsoup.Connection.Response response, org.jsoup.nodes.Document document, boolean validCertificate, Boolean hasEnabledLte, String error, int mask) {
        if ((mask & 1) != 0) {
            response = null;
        }
        if ((mask & 2) != 0) {
            document = null;
        }
        // Bit 4 forces validCertificate to true, bit 8 clears hasEnabledLte, and bit 16 sets error
        // to an empty string. For example, mask 6 (2|4) drops the document and forces the
        // certificate flag true, but keeps the given response, LTE flag and error.
        validCertificate = (mask & 4) != 0 ? true : validCertificate;
        hasEnabledLte = (mask & 8) != 0 ? null : hasEnabledLte;
        error = (mask & 16) != 0 ? "" : error;
        // error is the one argument that must be non-null once defaults are applied. A null error
        // with bit 16 clear throws a NullPointerException and leaves all fields unset.
        if (error != null) {
            this.response = response;
            this.document = document;
            this.validCertificate = validCertificate;
            this.hasEnabledLte = hasEnabledLte;
            this.error = error;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "error");
        throw null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ResponseContainer) {
                ResponseContainer responseContainer = (ResponseContainer) obj;
                return Intrinsics.areEqual(this.response, responseContainer.response) && Intrinsics.areEqual(this.document, responseContainer.document) && this.validCertificate == responseContainer.validCertificate && Intrinsics.areEqual(this.hasEnabledLte, responseContainer.hasEnabledLte) && Intrinsics.areEqual(this.error, responseContainer.error);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        org.jsoup.Connection.Response response = this.response;
        int i = 0;
        // Fields are folded in the order response, document, certificate flag (1 or 0), LTE flag
        // and error, with nulls counting as 0. equals uses the same fields.
        int hashCode = (response != null ? response.hashCode() : 0) * 31;
        org.jsoup.nodes.Document document = this.document;
        int withDocument = (hashCode + (document != null ? document.hashCode() : 0)) * 31;
        int withCertificate = (withDocument + (this.validCertificate ? 1 : 0)) * 31;
        Boolean hasEnabledLte = this.hasEnabledLte;
        if (hasEnabledLte != null) {
            i = hasEnabledLte.hashCode();
        }
        int withLte = (withCertificate + i) * 31;
        String error = this.error;
        return withLte + (error != null ? error.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = Helper.builderOf("ResponseContainer(response=");
        sb.append(this.response);
        sb.append(", document=");
        sb.append(this.document);
        sb.append(", validCertificate=");
        sb.append(this.validCertificate);
        sb.append(", hasEnabledLte=");
        sb.append(this.hasEnabledLte);
        sb.append(", error=");
        return Helper.finish(sb, this.error, ")");
    }
}
