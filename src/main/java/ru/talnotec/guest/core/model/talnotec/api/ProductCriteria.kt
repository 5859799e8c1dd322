/*
 * Design and quality ratings of a product, both starting at zero.
 */
package ru.talnotec.guest.core.model.talnotec.api

import java.math.BigDecimal

class ProductCriteria(var design: BigDecimal = BigDecimal.ZERO,
                      var quality: BigDecimal = BigDecimal.ZERO)
