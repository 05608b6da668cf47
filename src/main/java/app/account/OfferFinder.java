package app.account;

import app.data.model.PackageCode;

import e.x.c.Intrinsics;

import n.b.h.g;

/**
 * Finds the buy link for one PackageCode by walking product rows in page order and stopping at the
 * first matching name. buyLink stays null when no row matches.
 */
public final class OfferFinder {
    public String buyLink;
    public String currentName;
    public String productName;
    public final PackageCode type;

    public OfferFinder(g document, PackageCode packageCode) {
        if (packageCode != null) {
            this.type = packageCode;
            for (n.b.h.i_2 element : document.M(".offerPresentationProductRow_msdp.product_block")) {
                String name = element.M(".offerPresentationProductName_msdp h4").j();
                Intrinsics.b(name, "element.select(\".offerPr\u2026ductName_msdp h4\").text()");
                // Overwritten for every row visited, so after the loop it holds the matched name
                // or, with no match, the last row's name.
                this.productName = name;
                boolean isMail = Intrinsics.a("Bolsa Correo", name);
                boolean found = true;
                // Each clause is false only when the name belongs to that clause and type is its
                // code, so found stays true only for a matching name and code pair. MAIL accepts
                // both mail names, and DAILY accepts both daily names.
                if ((!isMail && !Intrinsics.a("Mailbag", name) || this.type != PackageCode.MAIL)
                        && (!Intrinsics.a("Bolsa Diaria LTE", name) && !Intrinsics.a("Bolsa Diaria", name) || this.type != PackageCode.DAILY)
                        && (!Intrinsics.a("Paquete 6.5 GB", name) || this.type != PackageCode.LTE_6_5_GB)
                        && (!Intrinsics.a("Paquete 10 GB", name) || this.type != PackageCode.LTE_10_GB)
                        && (!Intrinsics.a("Paquete 1 GB LTE", name) && !Intrinsics.a("Paquete 1 GB LTE", name) || this.type != PackageCode.LTE_1_GB)
                        && (!Intrinsics.a("Paquete 2.5 GB LTE", name) && !Intrinsics.a("Paquete 2.5 GB LTE", name) || this.type != PackageCode.LTE_2_5_GB)
                        && (!Intrinsics.a("Paquete 14 GB", name) && !Intrinsics.a("Paquete 14 GB", name) || this.type != PackageCode.LTE_14_GB)
                        && (!Intrinsics.a("Paquete 400 MB", name) && !Intrinsics.a("Paquete 400 MB", name) || this.type != PackageCode.INTERNET_400_MB)
                        && (!Intrinsics.a("Paquete 600 MB", name) && !Intrinsics.a("Paquete 600 MB", name) || this.type != PackageCode.INTERNET_600_MB)
                        && (!Intrinsics.a("Paquete 1 GB", name) && !Intrinsics.a("Paquete 1 GB", name) || this.type != PackageCode.INTERNET_1_GB)
                        && (!Intrinsics.a("Paquete 2.5 GB", name) && !Intrinsics.a("Paquete 2.5 GB", name) || this.type != PackageCode.INTERNET_2_5_GB)
                        && (!Intrinsics.a("Paquete 4 GB", name) && !Intrinsics.a("Paquete 4 GB", name) || this.type != PackageCode.INTERNET_4_GB)) {
                    found = false;
                }
                if (found) {
                    String link = element.M(".offerPresentationProductBuyLink_msdp.button_style.link_button").f("href");
                    Intrinsics.b(link, "element.select(\".offerPr\u2026            .attr(\"href\")");
                    this.buyLink = link;
                    break;
                }
            }
        } else {
            // A null packageCode ends in a throw before any row is read.
            Intrinsics.f("type");
            throw null;
        }
    }
}
