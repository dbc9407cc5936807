/*
 * Binds SerializationSuper to QuotationView.Quotation, supplying each blank record for
 * readTradeBuffer to fill.
 */
package gnnt.MEBS.Sale.m6.util;

import gnnt.MEBS.Widget.QuotationView;

public class QuotationSerialization extends SerializationSuper<QuotationView.Quotation>
{
  protected QuotationView.Quotation getObject()
  {
    return new QuotationView.Quotation();
  }
}
