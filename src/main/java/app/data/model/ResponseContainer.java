package app.data.model;

import common.util.text.outline.Helper;

import e.x.c.i_2;

public final class ResponseContainer {
    public final n.b.a.e_2 response;
    public final n.b.h.g document;
    /**
     * These three fields can change after construction, unlike response and document, and a change
     * also changes hashCode while the object sits in a hash set.
     */
    public boolean validCertificate;
    public Boolean hasEnabledLte;
    public String error;

    public ResponseContainer() {
        // Mask 31 sets all five bits, so every field takes its default: null response and
        // document, validCertificate true, hasEnabledLte null, error "".
        this(null, null, false, null, null, 31);
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public ResponseContainer(n.b.a.e_2 response, n.b.h.g document, boolean validCertificate, Boolean hasEnabledLte, String error, int mask) {
        // Bit values are 1 response, 2 document, 4 validCertificate, 8 hasEnabledLte, 16 error;
        // for example mask 6 resets only document and validCertificate.
        if ((mask & 1) != 0) {
            response = null;
        }
        if ((mask & 2) != 0) {
            document = null;
        }
        // The default for validCertificate is true, not false, so bit 4 overrides a passed false.
        validCertificate = (mask & 4) != 0 ? true : validCertificate;
        hasEnabledLte = (mask & 8) != 0 ? null : hasEnabledLte;
        error = (mask & 16) != 0 ? "" : error;
        // After defaults, error is the only argument that must be non-null. Setting bit 16 swaps a
        // null for "".
        if (error != null) {
            this.response = response;
            this.document = document;
            this.validCertificate = validCertificate;
            this.hasEnabledLte = hasEnabledLte;
            this.error = error;
            return;
        }
        i_2.f("error");
        throw null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ResponseContainer) {
                ResponseContainer responseContainer = (ResponseContainer) obj;
                return i_2.a(this.response, responseContainer.response) && i_2.a(this.document, responseContainer.document) && this.validCertificate == responseContainer.validCertificate && i_2.a(this.hasEnabledLte, responseContainer.hasEnabledLte) && i_2.a(this.error, responseContainer.error);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        n.b.a.e_2 response = this.response;
        int i = 0;
        int hashCode = (response != null ? response.hashCode() : 0) * 31;
        n.b.h.g document = this.document;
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
