/*
 * Lists two document kinds, Pdf and Doc, as enum constants.
 */
package com.pelsaria.customer.util

enum class FileType {
    Pdf, Doc
}
