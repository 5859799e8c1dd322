/*
 * Comment and rating criteria of a product, nested in ProductReviewData.
 */
package ru.talnotec.guest.core.model.talnotec.api

class ProductReview(var comment: String = "", var criteria: ProductCriteria)
