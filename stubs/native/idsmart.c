/*
 * Stand-in for libidsmart, the native engine of the IDSmart scanner SDK (com.torbedor.idsmart), which no
 * registry serves. It implements the SDK's native methods with plain image processing:
 *  - a document is the largest bright, roughly four-sided region of the frame (Otsu threshold, connected
 *    components); its corners are the extreme points of that region;
 *  - crops map the asked quadrilateral onto a rectangle (bilinear corner interpolation);
 *  - classification compares the page's shape (width/height) with the classes of classification/dictionary.yml;
 *  - OCR matches each dark glyph of a text line against the 5x7 glyphs of tessdata/mrz.font, and the MRZ reader
 *    finds the bottom text lines of a page whose length fits a format of mrz/mrz.yml (ICAO 9303 TD1/TD2/TD3),
 *    reads them and computes their check digits;
 *  - blur is the variance of the Laplacian.
 * Face detection needs a cascade (face/haarcascade_frontalface_default.xml) that the model set lacks, so its
 * instance cannot be created; the ICAO reader has no caller and reads nothing.
 * Built by the Maven build (pom.xml, antrun) with gcc into target/native/libidsmart.so.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_LINES 64
#define MAX_CHARS 64
#define MAX_CLASSES 32
#define BLUR_THRESHOLD 60

typedef struct { int w, h; unsigned char *px; } Gray;
typedef struct { int x, y; } Pt;
typedef struct { int y0, y1, x0, x1, n; int cx0[MAX_CHARS], cx1[MAX_CHARS]; char text[MAX_CHARS + 1]; } Line;

typedef struct { char c; unsigned char rows[7]; int c0, c1; } Glyph;
typedef struct { int count; Glyph g[64]; } Ocr;
typedef struct { char name[8]; int lines, chars; } MrzFormat;
typedef struct { int count; MrzFormat f[8]; } Mrz;
typedef struct { char key[16]; char name[64]; float ratio; } DocClass;
typedef struct { int count; DocClass c[MAX_CLASSES]; } Classifier;
typedef struct { int magic; } Engine;

/* ---------- images ---------- */

static Gray gray_from_nv21(JNIEnv *env, jbyteArray data, int w, int h) {
    Gray g = {w, h, malloc((size_t) w * h)};
    (*env)->GetByteArrayRegion(env, data, 0, w * h, (jbyte *) g.px);
    return g;
}

static jint *bitmap_argb(JNIEnv *env, jobject bmp, int *w, int *h) {
    jclass cls = (*env)->GetObjectClass(env, bmp);
    *w = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
    *h = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
    int n = *w * *h;
    jintArray arr = (*env)->NewIntArray(env, n);
    (*env)->CallVoidMethod(env, bmp, (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V"),
                           arr, 0, *w, 0, 0, *w, *h);
    jint *px = malloc(sizeof(jint) * (n > 0 ? n : 1));
    (*env)->GetIntArrayRegion(env, arr, 0, n, px);
    (*env)->DeleteLocalRef(env, arr);
    return px;
}

static int luma(jint c) {
    return (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
}

static Gray gray_from_bitmap(JNIEnv *env, jobject bmp) {
    int w, h;
    jint *argb = bitmap_argb(env, bmp, &w, &h);
    Gray g = {w, h, malloc((size_t) w * h + 1)};
    for (int i = 0; i < w * h; i++) g.px[i] = (unsigned char) luma(argb[i]);
    free(argb);
    return g;
}

static jobject new_bitmap(JNIEnv *env, jint *argb, int w, int h) {
    jclass cfg = (*env)->FindClass(env, "android/graphics/Bitmap$Config");
    jobject argb8888 = (*env)->GetStaticObjectField(env, cfg,
            (*env)->GetStaticFieldID(env, cfg, "ARGB_8888", "Landroid/graphics/Bitmap$Config;"));
    jclass bc = (*env)->FindClass(env, "android/graphics/Bitmap");
    jmethodID create = (*env)->GetStaticMethodID(env, bc, "createBitmap",
            "([IIILandroid/graphics/Bitmap$Config;)Landroid/graphics/Bitmap;");
    jintArray arr = (*env)->NewIntArray(env, w * h);
    (*env)->SetIntArrayRegion(env, arr, 0, w * h, argb);
    jobject bmp = (*env)->CallStaticObjectMethod(env, bc, create, arr, w, h, argb8888);
    (*env)->DeleteLocalRef(env, arr);
    return bmp;
}

static int clamp255(double v) { return v < 0 ? 0 : v > 255 ? 255 : (int) v; }

static jint nv21_argb(const unsigned char *nv, int w, int h, int x, int y) {
    int Y = nv[y * w + x];
    const unsigned char *vu = nv + w * h + (y / 2) * w + (x & ~1);
    int V = vu[0] - 128, U = vu[1] - 128;
    return (jint) (0xff000000u | clamp255(Y + 1.402 * V) << 16 | clamp255(Y - 0.344 * U - 0.714 * V) << 8
                   | clamp255(Y + 1.772 * U));
}

/* Maps the quadrilateral TL,TR,BR,BL onto a rectangle as large as its longer opposite edges. */
static jobject crop_quad(JNIEnv *env, const unsigned char *nv, const jint *argb, int w, int h, const Pt q[4]) {
    double top = hypot(q[1].x - q[0].x, q[1].y - q[0].y), bottom = hypot(q[2].x - q[3].x, q[2].y - q[3].y);
    double left = hypot(q[3].x - q[0].x, q[3].y - q[0].y), right = hypot(q[2].x - q[1].x, q[2].y - q[1].y);
    int ow = (int) fmax(1, round(fmax(top, bottom))), oh = (int) fmax(1, round(fmax(left, right)));
    jint *out = malloc(sizeof(jint) * ow * oh);
    for (int j = 0; j < oh; j++) {
        double v = (j + 0.5) / oh;
        for (int i = 0; i < ow; i++) {
            double u = (i + 0.5) / ow;
            double x = (1 - v) * ((1 - u) * q[0].x + u * q[1].x) + v * ((1 - u) * q[3].x + u * q[2].x);
            double y = (1 - v) * ((1 - u) * q[0].y + u * q[1].y) + v * ((1 - u) * q[3].y + u * q[2].y);
            int sx = (int) fmin(w - 1, fmax(0, x)), sy = (int) fmin(h - 1, fmax(0, y));
            out[j * ow + i] = nv ? nv21_argb(nv, w, h, sx, sy) : argb[sy * w + sx];
        }
    }
    jobject bmp = new_bitmap(env, out, ow, oh);
    free(out);
    return bmp;
}

static int read_points(JNIEnv *env, jobjectArray arr, Pt *out, int max) {
    if (arr == NULL) return 0;
    int n = (*env)->GetArrayLength(env, arr);
    if (n > max) n = max;
    jclass pc = (*env)->FindClass(env, "android/graphics/Point");
    jfieldID fx = (*env)->GetFieldID(env, pc, "x", "I"), fy = (*env)->GetFieldID(env, pc, "y", "I");
    for (int i = 0; i < n; i++) {
        jobject p = (*env)->GetObjectArrayElement(env, arr, i);
        out[i].x = (*env)->GetIntField(env, p, fx);
        out[i].y = (*env)->GetIntField(env, p, fy);
        (*env)->DeleteLocalRef(env, p);
    }
    return n;
}

static jobjectArray new_points(JNIEnv *env, const Pt *pts, int n) {
    jclass pc = (*env)->FindClass(env, "android/graphics/Point");
    jmethodID ctor = (*env)->GetMethodID(env, pc, "<init>", "(II)V");
    jobjectArray arr = (*env)->NewObjectArray(env, n, pc, NULL);
    for (int i = 0; i < n; i++) {
        jobject p = (*env)->NewObject(env, pc, ctor, pts[i].x, pts[i].y);
        (*env)->SetObjectArrayElement(env, arr, i, p);
        (*env)->DeleteLocalRef(env, p);
    }
    return arr;
}

/* ---------- document detection ---------- */

static int otsu(const Gray *g, int x0, int y0, int x1, int y1) {
    long hist[256] = {0}, total = 0;
    double sum = 0;
    for (int y = y0; y < y1; y++)
        for (int x = x0; x < x1; x++) hist[g->px[y * g->w + x]]++;
    for (int i = 0; i < 256; i++) { total += hist[i]; sum += (double) i * hist[i]; }
    double sumB = 0, best = -1;
    long wB = 0;
    int thr = 128;
    for (int t = 0; t < 256; t++) {
        wB += hist[t];
        if (wB == 0) continue;
        long wF = total - wB;
        if (wF == 0) break;
        sumB += (double) t * hist[t];
        double mB = sumB / wB, mF = (sum - sumB) / wF, between = (double) wB * wF * (mB - mF) * (mB - mF);
        if (between > best) { best = between; thr = t; }
    }
    return thr;
}

/*
 * Finds the document as the largest bright connected region. Returns 1 and its corners TL,TR,BR,BL, with
 * *state 0 when the region lies inside the frame and 1 when it touches the frame's edge.
 */
static int find_document(const Gray *g, Pt c[4], int *state) {
    int w = g->w, h = g->h, thr = otsu(g, 0, 0, w, h);
    long nb = 0, nd = 0;
    double sb = 0, sd = 0;
    for (int i = 0; i < w * h; i++) {
        if (g->px[i] > thr) { nb++; sb += g->px[i]; } else { nd++; sd += g->px[i]; }
    }
    if (nb == 0 || nd == 0 || sb / nb - sd / nd < 40) return 0;   /* no contrast: nothing to find */
    int s = (w < h ? w : h) / 240;
    if (s < 1) s = 1;
    int gw = w / s, gh = h / s, n = gw * gh;
    int *label = calloc(n, sizeof(int)), *stack = malloc(sizeof(int) * n);
    int best = 0, bestSize = 0, next = 0;
    for (int i = 0; i < n; i++) {
        if (label[i] || g->px[(i / gw) * s * w + (i % gw) * s] <= thr) continue;
        int top = 0, size = 0;
        label[i] = ++next;
        stack[top++] = i;
        while (top) {
            int k = stack[--top], kx = k % gw, ky = k / gw;
            size++;
            int nbrs[4] = {kx > 0 ? k - 1 : -1, kx < gw - 1 ? k + 1 : -1, ky > 0 ? k - gw : -1, ky < gh - 1 ? k + gw : -1};
            for (int m = 0; m < 4; m++) {
                int q = nbrs[m];
                if (q >= 0 && !label[q] && g->px[(q / gw) * s * w + (q % gw) * s] > thr) {
                    label[q] = next;
                    stack[top++] = q;
                }
            }
        }
        if (size > bestSize) { bestSize = size; best = next; }
    }
    int found = 0;
    if (bestSize >= n / 25) {
        long minS = 1L << 40, maxS = -(1L << 40), minD = 1L << 40, maxD = -(1L << 40);
        int edge = 0;
        for (int i = 0; i < n; i++) {
            if (label[i] != best) continue;
            int x = (i % gw) * s, y = (i / gw) * s;
            if (i % gw == 0 || i / gw == 0 || i % gw == gw - 1 || i / gw == gh - 1) edge = 1;
            if (x + y < minS) { minS = x + y; c[0].x = x; c[0].y = y; }
            if (x - y > maxD) { maxD = x - y; c[1].x = x; c[1].y = y; }
            if (x + y > maxS) { maxS = x + y; c[2].x = x + s - 1; c[2].y = y + s - 1; }
            if (x - y < minD) { minD = x - y; c[3].x = x; c[3].y = y + s - 1; }
        }
        if (c[1].x + s - 1 < w) c[1].x += s - 1;
        /* the region must fill most of the quadrilateral its corners span (shoelace area, in grid cells) */
        double area = 0;
        for (int k = 0; k < 4; k++) area += (double) c[k].x * c[(k + 1) % 4].y - (double) c[(k + 1) % 4].x * c[k].y;
        area = fabs(area) / 2 / ((double) s * s);
        found = area > 0 && bestSize >= 0.6 * area;
        *state = edge;
    }
    free(label);
    free(stack);
    return found;
}

static jobjectArray document_points(JNIEnv *env, Gray *g) {
    Pt c[5];
    int state = 0;
    jobjectArray res = NULL;
    if (find_document(g, c, &state)) {
        c[4].x = state;
        c[4].y = 0;
        res = new_points(env, c, 5);
    }
    free(g->px);
    return res;
}

/* ---------- text lines, OCR and MRZ ---------- */

static int dark(const Gray *g, int x, int y, int thr) { return g->px[y * g->w + x] <= thr; }

/* Text lines in [x0,x1)x[y0,y1): runs of rows holding ink, each cut into glyphs at blank columns. */
static int find_lines(const Gray *g, int x0, int y0, int x1, int y1, int thr, Line *out) {
    int n = 0, y = y0;
    while (y < y1 && n < MAX_LINES) {
        int ink = 0;
        for (int x = x0; x < x1; x++) ink += dark(g, x, y, thr);
        if (ink < 2) { y++; continue; }
        Line *l = &out[n];
        l->y0 = y;
        while (y < y1) {
            ink = 0;
            for (int x = x0; x < x1; x++) ink += dark(g, x, y, thr);
            if (ink < 2) break;
            y++;
        }
        l->y1 = y;
        l->n = 0;
        int inGlyph = 0;
        for (int x = x0; x <= x1; x++) {
            int col = 0;
            for (int yy = l->y0; x < x1 && yy < l->y1; yy++) col |= dark(g, x, yy, thr);
            if (col && !inGlyph) {
                if (l->n == MAX_CHARS) break;
                l->cx0[l->n] = x;
                inGlyph = 1;
            } else if (!col && inGlyph) {
                l->cx1[l->n++] = x - 1;
                inGlyph = 0;
            }
        }
        if (l->n > 0 && l->y1 - l->y0 >= 7) {
            l->x0 = l->cx0[0];
            l->x1 = l->cx1[l->n - 1];
            n++;
        }
    }
    return n;
}

/* Reads each glyph of the line: the best match among the glyphs of the same inked width. */
static void read_line(const Gray *g, int thr, const Ocr *ocr, Line *l) {
    double unit = (l->y1 - l->y0) / 7.0;
    for (int k = 0; k < l->n; k++) {
        int gw = l->cx1[k] - l->cx0[k] + 1, cols = (int) round(gw / unit);
        if (cols < 1) cols = 1;
        if (cols > 5) cols = 5;
        int bestScore = -1;
        char best = '?';
        for (int m = 0; m < ocr->count; m++) {
            const Glyph *gl = &ocr->g[m];
            if (gl->c1 - gl->c0 + 1 != cols) continue;
            int score = 0;
            for (int r = 0; r < 7; r++)
                for (int c = 0; c < cols; c++) {
                    int x = l->cx0[k] + (int) ((c + 0.5) * gw / cols), y = l->y0 + (int) ((r + 0.5) * unit);
                    int ink = (gl->rows[r] >> (4 - (gl->c0 + c))) & 1;
                    score += ink == dark(g, x, y, thr);
                }
            if (score > bestScore) { bestScore = score; best = gl->c; }
        }
        l->text[k] = best;
    }
    l->text[l->n] = 0;
}

/*
 * Finds the machine readable zone of a page lying in [x0,x1)x[y0,y1): the bottom lines whose number and
 * length fit one of the formats. Returns the format's index (or -1) and the first line in *first.
 */
static int find_mrz(const Gray *g, const Mrz *mrz, int x0, int y0, int x1, int y1, Line *lines, int *nl, int *first,
                    int *thr) {
    *thr = otsu(g, x0, y0, x1, y1);
    *nl = find_lines(g, x0, y0, x1, y1, *thr, lines);
    for (int f = 0; f < mrz->count; f++) {
        int k = mrz->f[f].lines, start = *nl - k, ok = start >= 0;
        for (int i = start; ok && i < *nl; i++) ok = lines[i].n == mrz->f[f].chars;
        if (ok) { *first = start; return f; }
    }
    return -1;
}

static void zone_corners(const Line *lines, int first, int count, Pt c[4]) {
    int x0 = lines[first].x0, x1 = lines[first].x1;
    for (int i = first; i < first + count; i++) {
        if (lines[i].x0 < x0) x0 = lines[i].x0;
        if (lines[i].x1 > x1) x1 = lines[i].x1;
    }
    int y0 = lines[first].y0, y1 = lines[first + count - 1].y1;
    c[0] = (Pt) {x0, y0}; c[1] = (Pt) {x1, y0}; c[2] = (Pt) {x1, y1}; c[3] = (Pt) {x0, y1};
}

static void inset(int *x0, int *y0, int *x1, int *y1) {
    int dx = (*x1 - *x0) / 50 + 1, dy = (*y1 - *y0) / 50 + 1;
    *x0 += dx; *x1 -= dx; *y0 += dy; *y1 -= dy;
}

static int mrz_value(char c) { return c >= '0' && c <= '9' ? c - '0' : c >= 'A' && c <= 'Z' ? c - 'A' + 10 : 0; }

static int check_digit(const char *s) {
    static const int weight[3] = {7, 3, 1};
    int sum = 0;
    for (int i = 0; s[i]; i++) sum += mrz_value(s[i]) * weight[i % 3];
    return sum % 10;
}

typedef struct { JNIEnv *env; jobject meta; jclass metaClass; const Line *lines; int first; } Builder;

static jobject element(Builder *b, const char *cls, int line, int from, int to, const char *value, int calculated) {
    JNIEnv *env = b->env;
    const Line *l = &b->lines[b->first + line];
    jclass ec = (*env)->FindClass(env, cls);
    jobject e = (*env)->NewObject(env, ec, (*env)->GetMethodID(env, ec, "<init>", "()V"));
    jclass pc = (*env)->FindClass(env, "android/graphics/PointF");
    jmethodID pctor = (*env)->GetMethodID(env, pc, "<init>", "(FF)V");
    float xa = l->cx0[from], xb = l->cx1[to - 1], ya = l->y0, yb = l->y1;
    const char *names[4] = {"mTopLeftCorner", "mTopRightCorner", "mBottomRightCorner", "mBottomLeftCorner"};
    float xs[4] = {xa, xb, xb, xa}, ys[4] = {ya, ya, yb, yb};
    jclass base = (*env)->FindClass(env, "com/torbedor/idsmart/core/MrzReader$Element");
    for (int i = 0; i < 4; i++)
        (*env)->SetObjectField(env, e, (*env)->GetFieldID(env, base, names[i], "Landroid/graphics/PointF;"),
                               (*env)->NewObject(env, pc, pctor, xs[i], ys[i]));
    (*env)->SetObjectField(env, e, (*env)->GetFieldID(env, base, "mValue", "Ljava/lang/String;"),
                           (*env)->NewStringUTF(env, value));
    (*env)->SetIntField(env, e, (*env)->GetFieldID(env, base, "mConfidence", "I"), 100);
    if (calculated >= 0) (*env)->SetIntField(env, e, (*env)->GetFieldID(env, ec, "mCalculated", "I"), calculated);
    return e;
}

static void field(Builder *b, const char *name, int line, int from, int to) {
    char value[MAX_CHARS + 1];
    memcpy(value, b->lines[b->first + line].text + from, to - from);
    value[to - from] = 0;
    jobject e = element(b, "com/torbedor/idsmart/core/MrzReader$Element", line, from, to, value, -1);
    JNIEnv *env = b->env;
    (*env)->SetObjectField(env, b->meta, (*env)->GetFieldID(env, b->metaClass, name,
                           "Lcom/torbedor/idsmart/core/MrzReader$Element;"), e);
}

/* A check digit at `at` over the characters `data` (already joined). */
static void check(Builder *b, const char *name, int line, int at, const char *data) {
    char value[2] = {b->lines[b->first + line].text[at], 0};
    jobject e = element(b, "com/torbedor/idsmart/core/MrzReader$CheckDigitElement", line, at, at + 1, value,
                        check_digit(data));
    JNIEnv *env = b->env;
    (*env)->SetObjectField(env, b->meta, (*env)->GetFieldID(env, b->metaClass, name,
                           "Lcom/torbedor/idsmart/core/MrzReader$CheckDigitElement;"), e);
}

static void span(const char *s, int from, int to, char *out) {
    int n = (int) strlen(out);
    memcpy(out + n, s + from, to - from);
    out[n + to - from] = 0;
}

/* Splits the name field SURNAME<<GIVEN<MIDDLE into its three elements. */
static void names(Builder *b, int line, int from, int to) {
    const char *t = b->lines[b->first + line].text;
    int sep = from;
    while (sep + 1 < to && !(t[sep] == '<' && t[sep + 1] == '<')) sep++;
    int lastEnd = sep > from ? sep : from + 1;
    field(b, "mLastName", line, from, lastEnd);
    int g0 = sep + 2 < to ? sep + 2 : to - 1, g1 = g0;
    while (g1 < to && t[g1] != '<') g1++;
    field(b, "mFirstName", line, g0, g1 > g0 ? g1 : g0 + 1);
    int m0 = g1 + 1 < to ? g1 + 1 : to - 1;
    field(b, "mMiddleName", line, m0, to);
}

static jobject build_metadata(JNIEnv *env, const MrzFormat *fmt, const Line *lines, int first, float rotation) {
    jclass mc = (*env)->FindClass(env, "com/torbedor/idsmart/core/MrzReader$MachineReadableZoneMetadata");
    jobject meta = (*env)->NewObject(env, mc, (*env)->GetMethodID(env, mc, "<init>", "()V"));
    Builder b = {env, meta, mc, lines, first};
    const char *l1 = lines[first].text, *l2 = lines[first + 1].text;
    char full[3 * (MAX_CHARS + 1)] = "", data[3 * MAX_CHARS] = "";
    for (int i = 0; i < fmt->lines; i++) {
        strcat(full, lines[first + i].text);
        if (i + 1 < fmt->lines) strcat(full, "\n");
    }
    const char *lineNames[3] = {"mMrzLine1", "mMrzLine2", "mMrzLine3"};
    for (int i = 0; i < fmt->lines; i++) field(&b, lineNames[i], i, 0, fmt->chars);
    field(&b, "mPrimaryType", 0, 0, 1);
    field(&b, "mSecondaryType", 0, 1, 2);
    field(&b, "mIssuer", 0, 2, 5);
    if (strcmp(fmt->name, "TD1") == 0) {
        field(&b, "mDocumentNumber", 0, 5, 14);
        data[0] = 0; span(l1, 5, 14, data); check(&b, "mDocumentNumberCheck", 0, 14, data);
        field(&b, "mOptionalValue1", 0, 15, 30);
        field(&b, "mBirthDate", 1, 0, 6);
        data[0] = 0; span(l2, 0, 6, data); check(&b, "mBirthDateCheck", 1, 6, data);
        field(&b, "mSex", 1, 7, 8);
        field(&b, "mExpiryDate", 1, 8, 14);
        data[0] = 0; span(l2, 8, 14, data); check(&b, "mExpiryDateCheck", 1, 14, data);
        field(&b, "mNationality", 1, 15, 18);
        field(&b, "mOptionalValue2", 1, 18, 29);
        data[0] = 0; span(l1, 5, 30, data); span(l2, 0, 7, data); span(l2, 8, 15, data); span(l2, 18, 29, data);
        check(&b, "mPartialSumCheck", 1, 29, data);
        names(&b, 2, 0, 30);
    } else {
        int c = fmt->chars;                      /* TD2 (36) and TD3 (44) share the layout of their fields */
        names(&b, 0, 5, c);
        field(&b, "mDocumentNumber", 1, 0, 9);
        data[0] = 0; span(l2, 0, 9, data); check(&b, "mDocumentNumberCheck", 1, 9, data);
        field(&b, "mNationality", 1, 10, 13);
        field(&b, "mBirthDate", 1, 13, 19);
        data[0] = 0; span(l2, 13, 19, data); check(&b, "mBirthDateCheck", 1, 19, data);
        field(&b, "mSex", 1, 20, 21);
        field(&b, "mExpiryDate", 1, 21, 27);
        data[0] = 0; span(l2, 21, 27, data); check(&b, "mExpiryDateCheck", 1, 27, data);
        field(&b, "mOptionalValue1", 1, 28, c == 44 ? 42 : c - 1);
        if (c == 44) { data[0] = 0; span(l2, 28, 42, data); check(&b, "mOptionalValue1Check", 1, 42, data); }
        data[0] = 0; span(l2, 0, 10, data); span(l2, 13, 20, data); span(l2, 21, c - 1, data);
        check(&b, "mPartialSumCheck", 1, c - 1, data);
    }
    /* the whole zone */
    Line zone = lines[first];
    Pt z[4];
    zone_corners(lines, first, fmt->lines, z);
    zone.cx0[0] = z[0].x; zone.cx1[0] = z[1].x; zone.y0 = z[0].y; zone.y1 = z[2].y;
    Builder zb = {env, meta, mc, &zone, 0};
    jobject fullElement = element(&zb, "com/torbedor/idsmart/core/MrzReader$Element", 0, 0, 1, full, -1);
    (*env)->SetObjectField(env, meta, (*env)->GetFieldID(env, mc, "mFullMrz",
                           "Lcom/torbedor/idsmart/core/MrzReader$Element;"), fullElement);
    (*env)->SetObjectField(env, meta, (*env)->GetFieldID(env, mc, "mMrzType", "Ljava/lang/String;"),
                           (*env)->NewStringUTF(env, fmt->name));
    (*env)->SetFloatField(env, meta, (*env)->GetFieldID(env, mc, "mRotation", "F"), rotation);
    jclass base = (*env)->FindClass(env, "com/torbedor/idsmart/core/MetadataObject");
    (*env)->SetObjectField(env, meta, (*env)->GetFieldID(env, base, "mValue", "Ljava/lang/String;"),
                           (*env)->NewStringUTF(env, full));
    return meta;
}

/* Reads the MRZ of the page in [x0,x1)x[y0,y1); fills zone[4] with its corners. */
static jobject read_mrz(JNIEnv *env, const Gray *g, const Mrz *mrz, const Ocr *ocr, int x0, int y0, int x1, int y1,
                        float rotation, Pt zone[4]) {
    Line *lines = malloc(sizeof(Line) * MAX_LINES);
    int nl, first, thr;
    jobject res = NULL;
    int f = find_mrz(g, mrz, x0, y0, x1, y1, lines, &nl, &first, &thr);
    if (f >= 0) {
        for (int i = first; i < nl; i++) read_line(g, thr, ocr, &lines[i]);
        zone_corners(lines, first, mrz->f[f].lines, zone);
        res = build_metadata(env, &mrz->f[f], lines, first, rotation);
    }
    free(lines);
    return res;
}

static jobjectArray mrz_zone(JNIEnv *env, const Gray *g, const Mrz *mrz, int x0, int y0, int x1, int y1) {
    Line *lines = malloc(sizeof(Line) * MAX_LINES);
    int nl, first, thr, f = find_mrz(g, mrz, x0, y0, x1, y1, lines, &nl, &first, &thr);
    jobjectArray res = NULL;
    if (f >= 0) {
        Pt c[4];
        zone_corners(lines, first, mrz->f[f].lines, c);
        res = new_points(env, c, 4);
    }
    free(lines);
    return res;
}

/* ---------- model files ---------- */

static char *path_of(JNIEnv *env, jstring dir, const char *name) {
    const char *d = (*env)->GetStringUTFChars(env, dir, NULL);
    char *p = malloc(strlen(d) + strlen(name) + 2);
    sprintf(p, name[0] ? "%s/%s" : "%s%s", d, name);
    (*env)->ReleaseStringUTFChars(env, dir, d);
    return p;
}

static Ocr *load_font(const char *path) {
    FILE *f = fopen(path, "r");
    if (!f) return NULL;
    Ocr *ocr = calloc(1, sizeof(Ocr));
    char line[256];
    while (ocr->count < 64 && fgets(line, sizeof line, f)) {
        if (line[0] == '#' || line[0] == '\n') continue;
        Glyph *g = &ocr->g[ocr->count];
        g->c = line[0];
        int ok = 1, used = 0;
        for (int r = 0; r < 7 && ok; r++) {
            ok = fgets(line, sizeof line, f) != NULL;
            g->rows[r] = 0;
            for (int c = 0; ok && c < 5; c++)
                if (line[c] == '#') g->rows[r] |= 1 << (4 - c);
            used |= g->rows[r];
        }
        if (!ok || !used) break;
        g->c0 = 0;
        while (!(used & (1 << (4 - g->c0)))) g->c0++;
        g->c1 = 4;
        while (!(used & (1 << (4 - g->c1)))) g->c1--;
        ocr->count++;
    }
    fclose(f);
    if (ocr->count == 0) { free(ocr); return NULL; }
    return ocr;
}

static Mrz *load_formats(const char *path) {
    FILE *f = fopen(path, "r");
    if (!f) return NULL;
    Mrz *m = calloc(1, sizeof(Mrz));
    char line[128];
    while (m->count < 8 && fgets(line, sizeof line, f)) {
        MrzFormat *x = &m->f[m->count];
        if (sscanf(line, "%7[A-Z0-9]: {lines: %d, chars: %d}", x->name, &x->lines, &x->chars) == 3
            && x->lines >= 2 && x->lines <= 3 && x->chars <= MAX_CHARS) m->count++;
    }
    fclose(f);
    if (m->count == 0) { free(m); return NULL; }
    return m;
}

/* ---------- OcrEngine ---------- */

JNIEXPORT jlong JNICALL Java_com_torbedor_idsmart_core_OcrEngine_createInstanceImpl(JNIEnv *env, jclass c, jstring dir) {
    char *p = path_of(env, dir, "mrz.font");
    Ocr *ocr = load_font(p);
    free(p);
    return (jlong) (intptr_t) ocr;
}

JNIEXPORT void JNICALL Java_com_torbedor_idsmart_core_OcrEngine_destroyInstanceImpl(JNIEnv *env, jclass c, jlong h) {
    free((void *) (intptr_t) h);
}

JNIEXPORT jstring JNICALL Java_com_torbedor_idsmart_core_OcrEngine_recognizeImpl(JNIEnv *env, jclass c, jlong h,
        jobject img, jstring lang, jstring blacklist, jstring whitelist) {
    Ocr *ocr = (Ocr *) (intptr_t) h;
    Gray g = gray_from_bitmap(env, img);
    Line *lines = malloc(sizeof(Line) * MAX_LINES);
    int thr = otsu(&g, 0, 0, g.w, g.h), n = find_lines(&g, 0, 0, g.w, g.h, thr, lines);
    const char *wl = (*env)->GetStringUTFChars(env, whitelist, NULL), *bl = (*env)->GetStringUTFChars(env, blacklist, NULL);
    char *text = calloc(MAX_LINES * (MAX_CHARS + 1) + 1, 1);
    for (int i = 0; i < n; i++) {
        read_line(&g, thr, ocr, &lines[i]);
        for (int k = 0; k < lines[i].n; k++) {
            char ch = lines[i].text[k];
            if ((!wl[0] || strchr(wl, ch)) && !strchr(bl, ch)) strncat(text, &ch, 1);
        }
        if (i + 1 < n) strcat(text, "\n");
    }
    (*env)->ReleaseStringUTFChars(env, whitelist, wl);
    (*env)->ReleaseStringUTFChars(env, blacklist, bl);
    jstring res = (*env)->NewStringUTF(env, text);
    free(text);
    free(lines);
    free(g.px);
    return res;
}

/* ---------- DocumentReader ---------- */

JNIEXPORT jlong JNICALL Java_com_torbedor_idsmart_core_DocumentReader_nativeCreateEngine(JNIEnv *env, jclass c, jstring logs) {
    Engine *e = malloc(sizeof(Engine));
    e->magic = 1;
    return (jlong) (intptr_t) e;
}

JNIEXPORT void JNICALL Java_com_torbedor_idsmart_core_DocumentReader_nativeDestroyEngine(JNIEnv *env, jclass c, jlong h) {
    free((void *) (intptr_t) h);
}

JNIEXPORT jobjectArray JNICALL Java_com_torbedor_idsmart_core_DocumentReader_nativeDetectDocument(JNIEnv *env, jclass c,
        jlong h, jobject img, jobject targets) {
    Gray g = gray_from_bitmap(env, img);
    return document_points(env, &g);
}

JNIEXPORT jobjectArray JNICALL Java_com_torbedor_idsmart_core_DocumentReader_nativeDetectDocumentRaw(JNIEnv *env, jclass c,
        jlong h, jbyteArray data, jint w, jint hgt, jint fmt, jobject targets) {
    Gray g = gray_from_nv21(env, data, w, hgt);
    return document_points(env, &g);
}

JNIEXPORT jobject JNICALL Java_com_torbedor_idsmart_core_DocumentReader_nativeExtractDocument(JNIEnv *env, jclass c,
        jlong h, jobject img) {
    if (img == NULL) return NULL;
    int w, hh, state;
    jint *argb = bitmap_argb(env, img, &w, &hh);
    Gray g = {w, hh, malloc((size_t) w * hh + 1)};
    for (int i = 0; i < w * hh; i++) g.px[i] = (unsigned char) luma(argb[i]);
    Pt q[4];
    jobject res = NULL;
    if (find_document(&g, q, &state)) {
        int x0 = w, y0 = hh, x1 = 0, y1 = 0;
        for (int i = 0; i < 4; i++) {
            if (q[i].x < x0) x0 = q[i].x;
            if (q[i].x > x1) x1 = q[i].x;
            if (q[i].y < y0) y0 = q[i].y;
            if (q[i].y > y1) y1 = q[i].y;
        }
        Pt box[4] = {{x0, y0}, {x1, y0}, {x1, y1}, {x0, y1}};
        res = crop_quad(env, NULL, argb, w, hh, box);
    }
    free(g.px);
    free(argb);
    return res;
}

/* ---------- DocumentClassificator ---------- */

JNIEXPORT jlong JNICALL Java_com_torbedor_idsmart_core_DocumentClassificator_nativeCreateInstance(JNIEnv *env, jclass c,
        jstring config, jstring dictionary, jstring model, jstring db, jstring secondModelDir) {
    char *p = path_of(env, dictionary, "");
    FILE *f = fopen(p, "r");
    free(p);
    if (!f) return 0;
    Classifier *cl = calloc(1, sizeof(Classifier));
    char line[256];
    while (cl->count < MAX_CLASSES && fgets(line, sizeof line, f)) {
        DocClass *d = &cl->c[cl->count];
        if (sscanf(line, "%15[^:#]: {ratio: %f, name: %63[^}]}", d->key, &d->ratio, d->name) == 3 && d->ratio > 0)
            cl->count++;
    }
    fclose(f);
    if (cl->count == 0) { free(cl); return 0; }
    return (jlong) (intptr_t) cl;
}

JNIEXPORT void JNICALL Java_com_torbedor_idsmart_core_DocumentClassificator_nativeDestroyInstance(JNIEnv *env, jclass c, jlong h) {
    free((void *) (intptr_t) h);
}

JNIEXPORT jobject JNICALL Java_com_torbedor_idsmart_core_DocumentClassificator_nativeClassify(JNIEnv *env, jclass c,
        jlong h, jobject img) {
    Classifier *cl = (Classifier *) (intptr_t) h;
    jclass bc = (*env)->GetObjectClass(env, img);
    int w = (*env)->CallIntMethod(env, img, (*env)->GetMethodID(env, bc, "getWidth", "()I"));
    int hh = (*env)->CallIntMethod(env, img, (*env)->GetMethodID(env, bc, "getHeight", "()I"));
    if (w <= 0 || hh <= 0) return NULL;
    double ratio = w >= hh ? (double) w / hh : (double) hh / w, tolerance = 0.08, bestDiff = 1e9;
    const DocClass *best = NULL;
    for (int i = 0; i < cl->count; i++) {
        double d = fabs(cl->c[i].ratio - ratio);
        if (d < bestDiff) { bestDiff = d; best = &cl->c[i]; }
    }
    int known = best && bestDiff <= tolerance;
    jclass dc = (*env)->FindClass(env, "com/torbedor/idsmart/core/DocumentClassificator$Document");
    jobject doc = (*env)->NewObject(env, dc, (*env)->GetMethodID(env, dc, "<init>", "()V"));
    float confidence = known ? (float) (1 - bestDiff / tolerance) : 0;
    (*env)->SetObjectField(env, doc, (*env)->GetFieldID(env, dc, "mFriendlyName", "Ljava/lang/String;"),
                           (*env)->NewStringUTF(env, known ? best->name : "Unknown"));
    (*env)->SetObjectField(env, doc, (*env)->GetFieldID(env, dc, "mIdScanDocumentType", "Ljava/lang/String;"),
                           (*env)->NewStringUTF(env, known ? best->key : "Unknown"));
    (*env)->SetFloatField(env, doc, (*env)->GetFieldID(env, dc, "mConfidence", "F"), confidence);
    (*env)->SetFloatField(env, doc, (*env)->GetFieldID(env, dc, "mScore", "F"), confidence * 100);
    /* pages are classified lying landscape: a portrait crop asks to be turned */
    (*env)->SetFloatField(env, doc, (*env)->GetFieldID(env, dc, "mRotationDegree", "F"), w >= hh ? 0 : 90);
    return doc;
}

/* ---------- MrzReader ---------- */

JNIEXPORT jlong JNICALL Java_com_torbedor_idsmart_core_MrzReader_createInstanceImpl(JNIEnv *env, jclass c, jstring dir) {
    char *p = path_of(env, dir, "mrz.yml");
    Mrz *m = load_formats(p);
    free(p);
    return (jlong) (intptr_t) m;
}

JNIEXPORT void JNICALL Java_com_torbedor_idsmart_core_MrzReader_destroyInstanceImpl(JNIEnv *env, jclass c, jlong h) {
    free((void *) (intptr_t) h);
}

JNIEXPORT jobjectArray JNICALL Java_com_torbedor_idsmart_core_MrzReader_detectMRZImpl(JNIEnv *env, jclass c, jlong h,
        jobject img) {
    Gray g = gray_from_bitmap(env, img);
    int x0 = 0, y0 = 0, x1 = g.w, y1 = g.h;
    inset(&x0, &y0, &x1, &y1);
    jobjectArray res = x1 > x0 && y1 > y0 ? mrz_zone(env, &g, (Mrz *) (intptr_t) h, x0, y0, x1, y1) : NULL;
    free(g.px);
    return res;
}

JNIEXPORT jobjectArray JNICALL Java_com_torbedor_idsmart_core_MrzReader_detectMRZWithROIImpl(JNIEnv *env, jclass c,
        jlong h, jobject img, jobjectArray roi) {
    Gray g = gray_from_bitmap(env, img);
    Pt r[8];
    int n = read_points(env, roi, r, 8), x0 = 0, y0 = 0, x1 = g.w, y1 = g.h;
    if (n >= 2) {
        x0 = g.w; y0 = g.h; x1 = 0; y1 = 0;
        for (int i = 0; i < n; i++) {
            x0 = r[i].x < x0 ? r[i].x : x0; x1 = r[i].x > x1 ? r[i].x : x1;
            y0 = r[i].y < y0 ? r[i].y : y0; y1 = r[i].y > y1 ? r[i].y : y1;
        }
        x0 = x0 < 0 ? 0 : x0; y0 = y0 < 0 ? 0 : y0; x1 = x1 > g.w ? g.w : x1; y1 = y1 > g.h ? g.h : y1;
    }
    jobjectArray res = x1 > x0 && y1 > y0 ? mrz_zone(env, &g, (Mrz *) (intptr_t) h, x0, y0, x1, y1) : NULL;
    free(g.px);
    return res;
}

/* The page's corners, or the whole image when no page stands out; returns 0 when neither. */
static int page_box(const Gray *g, int *x0, int *y0, int *x1, int *y1, float *rotation) {
    Pt q[4];
    int state;
    *x0 = 0; *y0 = 0; *x1 = g->w; *y1 = g->h; *rotation = 0;
    if (find_document(g, q, &state)) {
        *x0 = q[0].x < q[3].x ? q[0].x : q[3].x; *x1 = q[1].x > q[2].x ? q[1].x : q[2].x;
        *y0 = q[0].y < q[1].y ? q[0].y : q[1].y; *y1 = q[2].y > q[3].y ? q[2].y : q[3].y;
        *rotation = (float) (atan2(q[1].y - q[0].y, q[1].x - q[0].x) * 180 / M_PI);
    }
    inset(x0, y0, x1, y1);
    return *x1 > *x0 && *y1 > *y0;
}

JNIEXPORT jobjectArray JNICALL Java_com_torbedor_idsmart_core_MrzReader_detectMRZRawImpl(JNIEnv *env, jclass c, jlong h,
        jbyteArray data, jint w, jint hgt, jint fmt, jobjectArray roi) {
    Gray g = gray_from_nv21(env, data, w, hgt);
    int x0, y0, x1, y1;
    float rotation;
    jobjectArray res = page_box(&g, &x0, &y0, &x1, &y1, &rotation)
                       ? mrz_zone(env, &g, (Mrz *) (intptr_t) h, x0, y0, x1, y1) : NULL;
    free(g.px);
    return res;
}

/* Note: the SDK passes the OCR engine's handle here; the MRZ formats are the ones every instance reads. */
JNIEXPORT jobject JNICALL Java_com_torbedor_idsmart_core_MrzReader_recornizeMrzImp(JNIEnv *env, jclass c, jlong ocrHandle,
        jobject img) {
    static const Mrz formats = {3, {{"TD1", 3, 30}, {"TD2", 2, 36}, {"TD3", 2, 44}}};
    Gray g = gray_from_bitmap(env, img);
    int x0 = 0, y0 = 0, x1 = g.w, y1 = g.h;
    Pt zone[4];
    jobject res = read_mrz(env, &g, &formats, (Ocr *) (intptr_t) ocrHandle, x0, y0, x1, y1, 0, zone);
    free(g.px);
    return res;
}

JNIEXPORT jobject JNICALL Java_com_torbedor_idsmart_core_MrzReader_nativeDetectAndRecognizeMrz(JNIEnv *env, jclass c,
        jlong detector, jlong recognizer, jbyteArray data, jint w, jint hgt, jint fmt, jobject callback) {
    Gray g = gray_from_nv21(env, data, w, hgt);
    int x0, y0, x1, y1;
    float rotation;
    Pt zone[4];
    jobject res = NULL;
    if (page_box(&g, &x0, &y0, &x1, &y1, &rotation)) {
        res = read_mrz(env, &g, (Mrz *) (intptr_t) detector, (Ocr *) (intptr_t) recognizer, x0, y0, x1, y1, rotation,
                       zone);
        if (res != NULL && callback != NULL) {
            jclass cb = (*env)->GetObjectClass(env, callback);
            (*env)->CallVoidMethod(env, callback, (*env)->GetMethodID(env, cb, "onDetected", "([Landroid/graphics/Point;)V"),
                                   new_points(env, zone, 4));
        }
    }
    free(g.px);
    return res;
}

/* ---------- FaceDetector and IcaoReader ---------- */

JNIEXPORT jlong JNICALL Java_com_torbedor_idsmart_core_FaceDetector_createInstanceImpl(JNIEnv *env, jclass c,
        jstring cascade, jdouble scale, jint neighbors, jobject minSize, jobject maxSize) {
    char *p = path_of(env, cascade, "");
    FILE *f = fopen(p, "r");
    free(p);
    if (!f) return 0;                        /* no face model: the detector cannot be created */
    fclose(f);
    Engine *e = malloc(sizeof(Engine));
    e->magic = 2;
    return (jlong) (intptr_t) e;
}

JNIEXPORT void JNICALL Java_com_torbedor_idsmart_core_FaceDetector_destroyInstanceImpl(JNIEnv *env, jclass c, jlong h) {
    free((void *) (intptr_t) h);
}

JNIEXPORT jobjectArray JNICALL Java_com_torbedor_idsmart_core_FaceDetector_detectFaceImpl(JNIEnv *env, jclass c, jlong h,
        jobject img) {
    return NULL;
}

JNIEXPORT jobjectArray JNICALL Java_com_torbedor_idsmart_core_FaceDetector_detectFaceRawImpl(JNIEnv *env, jclass c,
        jlong h, jbyteArray data, jint w, jint hgt, jint fmt, jobjectArray region) {
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_torbedor_idsmart_core_IcaoReader_nativeReadFromFrame(JNIEnv *env, jclass c, jlong h,
        jbyteArray frame, jint w, jint hgt, jint fmt, jobjectArray doc, jobject mrz, jstring facePath) {
    return NULL;
}

/* ---------- ImageUtils ---------- */

static int blur(const Gray *g, int x0, int y0, int x1, int y1) {
    double sum = 0, sq = 0;
    long n = 0;
    for (int y = y0 + 1; y < y1 - 1; y++)
        for (int x = x0 + 1; x < x1 - 1; x++) {
            const unsigned char *p = g->px + y * g->w + x;
            int lap = p[-1] + p[1] + p[-g->w] + p[g->w] - 4 * p[0];
            sum += lap;
            sq += (double) lap * lap;
            n++;
        }
    if (n == 0) return -1;
    double var = sq / n - (sum / n) * (sum / n);
    return var >= BLUR_THRESHOLD ? 0 : 1;
}

JNIEXPORT jint JNICALL Java_com_torbedor_idsmart_util_ImageUtils_detectBlurImpl(JNIEnv *env, jclass c, jobject img) {
    Gray g = gray_from_bitmap(env, img);
    int r = blur(&g, 0, 0, g.w, g.h);
    free(g.px);
    return r;
}

JNIEXPORT jint JNICALL Java_com_torbedor_idsmart_util_ImageUtils_detectBlurRawImpl(JNIEnv *env, jclass c, jint version,
        jint fmt, jbyteArray data, jint w, jint h, jint bytesPerRow, jobjectArray box) {
    int stride = bytesPerRow > 0 ? bytesPerRow : w;
    Gray g = {stride, h, malloc((size_t) stride * h)};
    (*env)->GetByteArrayRegion(env, data, 0, stride * h, (jbyte *) g.px);
    Pt r[4];
    int n = read_points(env, box, r, 4), x0 = 0, y0 = 0, x1 = w, y1 = h;
    if (n >= 2) {
        x0 = w; y0 = h; x1 = 0; y1 = 0;
        for (int i = 0; i < n; i++) {
            x0 = r[i].x < x0 ? r[i].x : x0; x1 = r[i].x > x1 ? r[i].x : x1;
            y0 = r[i].y < y0 ? r[i].y : y0; y1 = r[i].y > y1 ? r[i].y : y1;
        }
        x0 = x0 < 0 ? 0 : x0; y0 = y0 < 0 ? 0 : y0; x1 = x1 > w ? w : x1; y1 = y1 > h ? h : y1;
    }
    int res = blur(&g, x0, y0, x1, y1);
    free(g.px);
    return res;
}

JNIEXPORT jobject JNICALL Java_com_torbedor_idsmart_util_ImageUtils_nativeCropBitmap(JNIEnv *env, jclass c, jobject src,
        jobjectArray region) {
    Pt q[4];
    read_points(env, region, q, 4);
    int w, h;
    jint *argb = bitmap_argb(env, src, &w, &h);
    jobject res = crop_quad(env, NULL, argb, w, h, q);
    free(argb);
    return res;
}

JNIEXPORT jobject JNICALL Java_com_torbedor_idsmart_util_ImageUtils_nativeCropImageFromFile(JNIEnv *env, jclass c,
        jstring path, jobjectArray region) {
    jclass bf = (*env)->FindClass(env, "android/graphics/BitmapFactory");
    jobject src = (*env)->CallStaticObjectMethod(env, bf, (*env)->GetStaticMethodID(env, bf, "decodeFile",
            "(Ljava/lang/String;)Landroid/graphics/Bitmap;"), path);
    if (src == NULL) return NULL;
    return Java_com_torbedor_idsmart_util_ImageUtils_nativeCropBitmap(env, c, src, region);
}

JNIEXPORT jobject JNICALL Java_com_torbedor_idsmart_util_ImageUtils_nativeCropRawImage(JNIEnv *env, jclass c,
        jbyteArray data, jint w, jint h, jint fmt, jobjectArray region) {
    Pt q[4];
    read_points(env, region, q, 4);
    jsize len = (*env)->GetArrayLength(env, data);
    unsigned char *nv = malloc(len);
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) nv);
    jobject res = crop_quad(env, nv, NULL, w, h, q);
    free(nv);
    return res;
}
