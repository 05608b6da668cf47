/*
 * Enumerates the account data fields, each paired with the exact heading label that identifies it
 * on a parsed page, with UNKNOWN as the fallback for headings that match no label.
 */
package app.account2;

public enum AccountField {

  USERNAME("Usuario"),
  LOCK_DATE("Fecha de bloqueo"),
  FINISH_DATE("Fecha de eliminación"),
  ACCOUNT_TYPE("Tipo de cuenta"),
  SERVICE_TYPE("Tipo de servicio"),
  BALANCE("Saldo disponible"),
  TIME("Tiempo disponible de la cuenta"),
  EMAIL("Cuenta de correo"),
  OFFER("Oferta"),
  MONTHLY_PAYMENT("Cuota mensual"),
  DOWNLOAD_LINK("Velocidad de bajada"),
  UPLOAD_LINK("Velocidad de subida"),
  PHONE_NUMBER("Teléfono"),
  LINK_ID("Identificador del enlace"),
  LINK_STATUS("Estado del enlace"),
  LINK_ACTIVATION_DATE("Fecha de activación"),
  LINK_LOCK_DATE("Fecha de bloqueo"),
  LINK_FINISH_DATE("Fecha de eliminación"),
  BONUS("Bono"), UNKNOWN("UNKNOWN");

  /**
   * Compared verbatim against page headings; LOCK_DATE shares its label with LINK_LOCK_DATE, and
   * FINISH_DATE shares one with LINK_FINISH_DATE.
   */
  private final String value;

  AccountField(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }

}
