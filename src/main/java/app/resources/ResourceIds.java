/*
 * Holds only public static final data: a long run of int fields with small values from 0 to 71,
 * then int arrays whose elements are large integers. No method runs and no field refers to
 * another, so the only behaviour is Java's own. The int fields are compile-time constants, copied
 * into every class that reads them. The arrays are built once during class initialization and then
 * shared by all readers. Values repeat among the int fields and across the arrays, and one array
 * value can sit at different indexes in different arrays.
 */
package app.resources;

/**
 * Being abstract, the class cannot be created with new. Java still supplies a default constructor,
 * since none is written, but every member is static and is read through the class name, as in
 * ResourceIds.RES_A0 or ResourceIds.STYLEABLE_a, so no instance is ever needed.
 */
public abstract class ResourceIds {

    /**
     * Each int field is static final with a literal initializer, which makes it a constant
     * variable: javac copies its value into any class that reads it. Changing a number here
     * therefore reaches a reader only once that reader is recompiled, and a class built earlier
     * keeps the old value. Reading one of these fields also does not start initialization of this
     * class, so it does not cause the arrays below to be built.
     */
    public static final int RES_A0 = 12;
    public static final int RES_A1 = 36;
    /**
     * Values are not unique. RES_A4, RES_A7, RES_E3, RES_F2 and RES_G all hold 0, so code
     * comparing an int against them cannot tell them apart. A switch that used two of them as case
     * labels would not compile, because the labels would be duplicates.
     */
    public static final int RES_A4 = 0;
    public static final int RES_A6 = 9;
    public static final int RES_A7 = 0;
    /**
     * Among names ending in 8, values climb one at a time from RES_A8 = 50 to RES_J8 = 59, then
     * jump to RES_K8 = 62. No field in the whole list holds 60 or 61, so a field's value cannot be
     * worked out from its neighbours and must be read from its own declaration.
     */
    public static final int RES_A8 = 50;
    public static final int RES_B0 = 13;
    public static final int RES_B1 = 37;
    public static final int RES_B4 = 1;
    public static final int RES_B8 = 51;
    public static final int RES_C0 = 14;
    /**
     * RES_B1 is 37 and RES_C1 is 39. No name ending in 1 holds 38, another place where the
     * sequence skips a number.
     */
    public static final int RES_C1 = 39;
    public static final int RES_C4 = 2;
    public static final int RES_C7 = 0;
    public static final int RES_C8 = 52;
    public static final int RES_D0 = 15;
    public static final int RES_D1 = 40;
    public static final int RES_D4 = 3;
    public static final int RES_D7 = 1;
    public static final int RES_D8 = 53;
    public static final int RES_E0 = 16;
    public static final int RES_E1 = 41;
    public static final int RES_E3 = 0;
    public static final int RES_E4 = 4;
    public static final int RES_E7 = 2;
    public static final int RES_E8 = 54;
    public static final int RES_F0 = 17;
    public static final int RES_F2 = 0;
    public static final int RES_F3 = 1;
    public static final int RES_F4 = 5;
    public static final int RES_F7 = 3;
    public static final int RES_F8 = 55;
    /**
     * The fields named by one capital letter alone rise by one per letter, from RES_G = 0 to RES_Z
     * = 19. RES_Q is therefore 10, because Q comes ten letters after G.
     */
    public static final int RES_G = 0;
    public static final int RES_G0 = 18;
    public static final int RES_G2 = 2;
    public static final int RES_G3 = 2;
    public static final int RES_G4 = 6;
    public static final int RES_G7 = 4;
    public static final int RES_G8 = 56;
    public static final int RES_H = 1;
    public static final int RES_H0 = 19;
    public static final int RES_H1 = 0;
    public static final int RES_H2 = 3;
    public static final int RES_H3 = 3;
    public static final int RES_H4 = 7;
    public static final int RES_H7 = 5;
    public static final int RES_H8 = 57;
    public static final int RES_I = 2;
    public static final int RES_I0 = 20;
    public static final int RES_I1 = 1;
    public static final int RES_I2 = 4;
    public static final int RES_I4 = 8;
    public static final int RES_I7 = 6;
    public static final int RES_I8 = 58;
    public static final int RES_J = 3;
    public static final int RES_J0 = 21;
    public static final int RES_J1 = 2;
    public static final int RES_J2 = 5;
    public static final int RES_J4 = 9;
    public static final int RES_J7 = 7;
    public static final int RES_J8 = 59;
    public static final int RES_K = 4;
    public static final int RES_K0 = 23;
    public static final int RES_K2 = 6;
    public static final int RES_K3 = 0;
    public static final int RES_K6 = 0;
    public static final int RES_K7 = 8;
    public static final int RES_K8 = 62;
    public static final int RES_L = 5;
    public static final int RES_L1 = 0;
    public static final int RES_L3 = 1;
    public static final int RES_L6 = 1;
    public static final int RES_L7 = 9;
    public static final int RES_L8 = 63;
    public static final int RES_M = 6;
    public static final int RES_M1 = 1;
    public static final int RES_M2 = 0;
    public static final int RES_M3 = 2;
    public static final int RES_M4 = 0;
    public static final int RES_M6 = 2;
    public static final int RES_M7 = 10;
    public static final int RES_M8 = 64;
    public static final int RES_N = 7;
    public static final int RES_N2 = 1;
    public static final int RES_N3 = 3;
    public static final int RES_N4 = 1;
    public static final int RES_N5 = 0;
    public static final int RES_N6 = 3;
    public static final int RES_N7 = 11;
    public static final int RES_N8 = 65;
    public static final int RES_O = 8;
    public static final int RES_O1 = 0;
    public static final int RES_O3 = 4;
    public static final int RES_O4 = 2;
    public static final int RES_O6 = 4;
    public static final int RES_O7 = 12;
    public static final int RES_O8 = 66;
    public static final int RES_P = 9;
    public static final int RES_P1 = 1;
    public static final int RES_P2 = 0;
    public static final int RES_P3 = 5;
    public static final int RES_P4 = 3;
    public static final int RES_P6 = 5;
    public static final int RES_P7 = 13;
    public static final int RES_P8 = 67;
    public static final int RES_Q = 10;
    public static final int RES_Q0 = 0;
    public static final int RES_Q1 = 2;
    public static final int RES_Q2 = 1;
    public static final int RES_Q4 = 4;
    public static final int RES_Q6 = 6;
    public static final int RES_Q7 = 14;
    public static final int RES_Q8 = 68;
    public static final int RES_R = 11;
    public static final int RES_R0 = 1;
    public static final int RES_R2 = 2;
    public static final int RES_R3 = 0;
    public static final int RES_R4 = 6;
    public static final int RES_R6 = 7;
    public static final int RES_R7 = 15;
    public static final int RES_R8 = 69;
    public static final int RES_S = 12;
    public static final int RES_S0 = 2;
    public static final int RES_S1 = 0;
    public static final int RES_S2 = 3;
    public static final int RES_S3 = 1;
    public static final int RES_S4 = 7;
    public static final int RES_S6 = 8;
    public static final int RES_S7 = 16;
    public static final int RES_S8 = 70;
    public static final int RES_T = 13;
    public static final int RES_T0 = 3;
    public static final int RES_T1 = 1;
    public static final int RES_T2 = 4;
    public static final int RES_T3 = 2;
    public static final int RES_T4 = 8;
    public static final int RES_T5 = 0;
    public static final int RES_T6 = 9;
    public static final int RES_T7 = 17;
    public static final int RES_T8 = 71;
    public static final int RES_U = 14;
    public static final int RES_U0 = 4;
    public static final int RES_U1 = 2;
    public static final int RES_U2 = 5;
    public static final int RES_U3 = 3;
    public static final int RES_U4 = 9;
    public static final int RES_U6 = 10;
    public static final int RES_U7 = 18;
    public static final int RES_V = 15;
    public static final int RES_V0 = 5;
    public static final int RES_V1 = 3;
    public static final int RES_V2 = 6;
    public static final int RES_V3 = 4;
    public static final int RES_V4 = 10;
    public static final int RES_V6 = 11;
    public static final int RES_V7 = 19;
    /**
     * RES_V8 is 0 while RES_T8, a few lines up, is 71. Alphabetical order of the names says
     * nothing about the order of the values.
     */
    public static final int RES_V8 = 0;
    public static final int RES_W = 16;
    public static final int RES_W0 = 6;
    public static final int RES_W1 = 4;
    public static final int RES_W2 = 7;
    public static final int RES_W3 = 5;
    public static final int RES_W6 = 12;
    public static final int RES_W7 = 20;
    public static final int RES_W8 = 1;
    public static final int RES_X = 17;
    public static final int RES_X0 = 7;
    public static final int RES_X1 = 5;
    public static final int RES_X2 = 8;
    public static final int RES_X3 = 6;
    public static final int RES_X5 = 0;
    public static final int RES_X6 = 13;
    public static final int RES_X7 = 21;
    public static final int RES_X8 = 2;
    public static final int RES_Y = 18;
    public static final int RES_Y0 = 8;
    public static final int RES_Y1 = 6;
    public static final int RES_Y2 = 9;
    public static final int RES_Y3 = 7;
    public static final int RES_Y5 = 1;
    public static final int RES_Y6 = 14;
    public static final int RES_Y7 = 22;
    public static final int RES_Z = 19;
    public static final int RES_Z0 = 9;
    public static final int RES_Z1 = 7;
    public static final int RES_Z2 = 10;
    public static final int RES_Z3 = 8;
    public static final int RES_Z4 = 0;
    public static final int RES_Z5 = 2;
    public static final int RES_Z6 = 15;
    public static final int RES_Z7 = 23;
    public static final int RES_a0 = 20;
    public static final int RES_a1 = 10;
    public static final int RES_a2 = 8;
    public static final int RES_a3 = 11;
    public static final int RES_a4 = 9;
    public static final int RES_a5 = 1;
    public static final int RES_a6 = 3;
    public static final int RES_a7 = 16;
    public static final int RES_a8 = 24;
    public static final int RES_b0 = 21;
    public static final int RES_b1 = 11;
    public static final int RES_b2 = 9;
    public static final int RES_b3 = 12;
    public static final int RES_b4 = 10;
    public static final int RES_b6 = 4;
    public static final int RES_b7 = 17;
    public static final int RES_b8 = 25;
    public static final int RES_c1 = 12;
    public static final int RES_c2 = 10;
    public static final int RES_c3 = 15;
    public static final int RES_c4 = 11;
    public static final int RES_c5 = 0;
    public static final int RES_c6 = 5;
    public static final int RES_c7 = 18;
    public static final int RES_c8 = 26;
    public static final int RES_d0 = 1;
    public static final int RES_d1 = 13;
    public static final int RES_d2 = 11;
    public static final int RES_d3 = 16;
    public static final int RES_d4 = 12;
    public static final int RES_d5 = 1;
    public static final int RES_d6 = 6;
    public static final int RES_d7 = 19;
    public static final int RES_d8 = 27;
    public static final int RES_e0 = 2;
    public static final int RES_e1 = 14;
    public static final int RES_e2 = 12;
    public static final int RES_e4 = 13;
    public static final int RES_e6 = 7;
    public static final int RES_e7 = 20;
    public static final int RES_e8 = 28;
    public static final int RES_f0 = 3;
    public static final int RES_f1 = 15;
    public static final int RES_f2 = 13;
    public static final int RES_f3 = 0;
    public static final int RES_f4 = 14;
    public static final int RES_f6 = 8;
    public static final int RES_f7 = 21;
    public static final int RES_f8 = 29;
    public static final int RES_g0 = 4;
    public static final int RES_g1 = 16;
    public static final int RES_g2 = 14;
    public static final int RES_g4 = 15;
    public static final int RES_g5 = 0;
    public static final int RES_g6 = 9;
    public static final int RES_g7 = 22;
    public static final int RES_g8 = 30;
    public static final int RES_h0 = 5;
    public static final int RES_h1 = 17;
    public static final int RES_h2 = 15;
    public static final int RES_h4 = 16;
    public static final int RES_h5 = 1;
    public static final int RES_h7 = 23;
    public static final int RES_h8 = 31;
    public static final int RES_i0 = 6;
    public static final int RES_i1 = 18;
    public static final int RES_i2 = 16;
    public static final int RES_i4 = 19;
    public static final int RES_i5 = 2;
    public static final int RES_i7 = 24;
    public static final int RES_i8 = 32;
    public static final int RES_j0 = 7;
    public static final int RES_j1 = 19;
    public static final int RES_j2 = 17;
    public static final int RES_j4 = 20;
    public static final int RES_j6 = 2;
    public static final int RES_j7 = 25;
    public static final int RES_j8 = 33;
    public static final int RES_k0 = 8;
    public static final int RES_k1 = 20;
    public static final int RES_k2 = 18;
    public static final int RES_k3 = 0;
    public static final int RES_k4 = 21;
    public static final int RES_k5 = 0;
    public static final int RES_k6 = 3;
    public static final int RES_k7 = 26;
    public static final int RES_k8 = 34;
    /**
     * Java names are case-sensitive, so RES_l (0) is a different field from RES_L (5), and RES_m
     * (1) is different from RES_M (6). The fields named by one lowercase letter count again from
     * 0, reaching 8 at RES_t, and restart at RES_w = 0.
     */
    public static final int RES_l = 0;
    public static final int RES_l1 = 21;
    public static final int RES_l2 = 19;
    public static final int RES_l3 = 1;
    public static final int RES_l5 = 1;
    public static final int RES_l6 = 4;
    public static final int RES_l8 = 35;
    public static final int RES_m = 1;
    public static final int RES_m1 = 22;
    public static final int RES_m2 = 20;
    public static final int RES_m3 = 2;
    public static final int RES_m4 = 0;
    public static final int RES_m5 = 2;
    public static final int RES_m6 = 5;
    public static final int RES_m7 = 0;
    public static final int RES_m8 = 36;
    public static final int RES_n = 2;
    public static final int RES_n1 = 23;
    public static final int RES_n2 = 21;
    public static final int RES_n4 = 1;
    public static final int RES_n6 = 6;
    public static final int RES_n7 = 1;
    public static final int RES_n8 = 37;
    public static final int RES_o = 3;
    public static final int RES_o0 = 0;
    public static final int RES_o1 = 24;
    public static final int RES_o2 = 22;
    public static final int RES_o4 = 2;
    public static final int RES_o7 = 2;
    public static final int RES_o8 = 38;
    public static final int RES_p = 4;
    public static final int RES_p0 = 1;
    public static final int RES_p1 = 25;
    public static final int RES_p2 = 23;
    public static final int RES_p4 = 3;
    public static final int RES_p5 = 0;
    public static final int RES_p7 = 3;
    public static final int RES_p8 = 39;
    public static final int RES_q = 5;
    public static final int RES_q0 = 2;
    public static final int RES_q1 = 26;
    public static final int RES_q5 = 1;
    public static final int RES_q7 = 4;
    public static final int RES_q8 = 40;
    public static final int RES_r = 6;
    public static final int RES_r0 = 3;
    public static final int RES_r1 = 27;
    public static final int RES_r2 = 0;
    public static final int RES_r4 = 1;
    public static final int RES_r5 = 2;
    public static final int RES_r6 = 0;
    public static final int RES_r7 = 5;
    public static final int RES_r8 = 41;
    public static final int RES_s = 7;
    public static final int RES_s0 = 4;
    public static final int RES_s1 = 28;
    public static final int RES_s2 = 1;
    public static final int RES_s4 = 2;
    public static final int RES_s5 = 3;
    public static final int RES_s6 = 1;
    public static final int RES_s7 = 6;
    public static final int RES_s8 = 42;
    public static final int RES_t = 8;
    public static final int RES_t0 = 5;
    public static final int RES_t1 = 29;
    public static final int RES_t4 = 3;
    public static final int RES_t5 = 4;
    public static final int RES_t6 = 2;
    public static final int RES_t7 = 7;
    public static final int RES_t8 = 43;
    public static final int RES_u0 = 6;
    public static final int RES_u1 = 30;
    public static final int RES_u4 = 4;
    public static final int RES_u6 = 3;
    public static final int RES_u7 = 8;
    public static final int RES_u8 = 44;
    public static final int RES_v0 = 7;
    public static final int RES_v1 = 31;
    public static final int RES_v4 = 6;
    public static final int RES_v6 = 4;
    public static final int RES_v7 = 9;
    public static final int RES_v8 = 45;
    /**
     * RES_w, RES_x and RES_y hold 0, 1 and 2, the same values as RES_G, RES_H and RES_I.
     */
    public static final int RES_w = 0;
    public static final int RES_w0 = 8;
    public static final int RES_w1 = 32;
    public static final int RES_w4 = 7;
    public static final int RES_w6 = 5;
    public static final int RES_w7 = 10;
    public static final int RES_w8 = 46;
    public static final int RES_x = 1;
    public static final int RES_x0 = 9;
    public static final int RES_x1 = 33;
    public static final int RES_x4 = 8;
    public static final int RES_x6 = 6;
    public static final int RES_x7 = 12;
    public static final int RES_x8 = 47;
    public static final int RES_y = 2;
    public static final int RES_y0 = 10;
    public static final int RES_y1 = 34;
    public static final int RES_y4 = 9;
    public static final int RES_y6 = 7;
    public static final int RES_y7 = 14;
    public static final int RES_y8 = 48;
    public static final int RES_z0 = 11;
    public static final int RES_z1 = 35;
    public static final int RES_z6 = 8;
    /**
     * RES_z8 = 49 and RES_A8 = 50 are consecutive values, although their declarations sit at
     * opposite ends of this list.
     */
    public static final int RES_z8 = 49;

    /**
     * The arrays are allocated and filled once, when the class is initialized, which the first
     * read of any array field triggers. The final modifier fixes the reference, not the elements,
     * so every reader shares one set of elements and must leave them unchanged. Unlike the int
     * fields, array contents are read at run time, so an edit here reaches callers when only this
     * class is recompiled. STYLEABLE_a has 29 elements, indexes 0 to 28, in ascending order.
     */
    public static final int[] STYLEABLE_a = { 2130968661, 2130968668, 2130968669, 2130968936, 2130968937,
        2130968938, 2130968939, 2130968940, 2130968941, 2130968980, 2130969007, 2130969011, 2130969046,
        2130969175, 2130969183, 2130969189, 2130969190, 2130969194, 2130969216, 2130969238, 2130969372,
        2130969547, 2130969603, 2130969611, 2130969612, 2130969831, 2130969835, 2130969976, 2130969990 };
    /**
     * With a single element, index 0 is the only valid one. Its value, 16842931, also stands at
     * index 0 of STYLEABLE_A2, STYLEABLE_A3 and STYLEABLE_G5.
     */
    public static final int[] STYLEABLE_b = { 16842931 };
    /**
     * 16843071 is at index 0 here and at index 0 of STYLEABLE_N0, but at index 3 of STYLEABLE_B7
     * and index 4 of STYLEABLE_Z8. A shared value does not imply a shared position.
     */
    public static final int[] STYLEABLE_c = { 16843071 };
    /**
     * This array has zero length, so a loop over it runs no times and any index, even 0, throws
     * ArrayIndexOutOfBoundsException. It is not the same object as STYLEABLE_z, which is also
     * empty, because each initializer allocates its own array.
     */
    public static final int[] STYLEABLE_d = {};
    /**
     * Six elements. The first two, 2130968661 and 2130968668, are also the first two of
     * STYLEABLE_a. 2130969175, however, is at index 3 here and at index 13 in STYLEABLE_a, so an
     * index into one array cannot be reused for the other.
     */
    public static final int[] STYLEABLE_e = { 2130968661, 2130968668, 2130968847, 2130969175, 2130969835,
        2130969990 };
    public static final int[] STYLEABLE_f = { 2130969079, 2130969222 };
    /**
     * Eight elements in ascending order. The one value in the 16-million range comes first.
     * 16842994 also sits at index 1 of STYLEABLE_I6 and of STYLEABLE_g9.
     */
    public static final int[] STYLEABLE_g = { 16842994, 2130968749, 2130968752, 2130969357, 2130969358,
        2130969542, 2130969711, 2130969722 };
    /**
     * Its contents match STYLEABLE_D6 element for element, but the two fields refer to separate
     * arrays. Comparing them with == gives false, while Arrays.equals gives true.
     */
    public static final int[] STYLEABLE_h = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    /**
     * 16843161 is at index 1 here, index 0 in STYLEABLE_j, and the only element of STYLEABLE_E6.
     */
    public static final int[] STYLEABLE_i = { 16842960, 16843161 };
    public static final int[] STYLEABLE_j = { 16843161, 16843849, 16843850, 16843851 };
    /**
     * Nine elements, indexes 0 to 8. The three smaller values come first, and 2130969046 is at
     * index 3.
     */
    public static final int[] STYLEABLE_k = { 16842964, 16843919, 16844096, 2130969046, 2130969080, 2130969346,
        2130969347, 2130969348, 2130969821 };
    public static final int[] STYLEABLE_u = { 2130969812, 2130969813, 2130969817, 2130969818 };
    public static final int[] STYLEABLE_v = { 2130969340, 2130969341, 2130969342 };
    /**
     * Empty like STYLEABLE_d, with the same zero-length rules.
     */
    public static final int[] STYLEABLE_z = {};
    public static final int[] STYLEABLE_A = { 16843033, 2130969744, 2130969973, 2130969974 };
    /**
     * 16843074 is at index 0 here and index 2 in STYLEABLE_G6.
     */
    public static final int[] STYLEABLE_B = { 16843074, 2130969967, 2130969968, 2130969969 };
    /**
     * Seven elements, all between 16842804 and 16843667. None of them is from the larger range the
     * other arrays mostly use.
     */
    public static final int[] STYLEABLE_C = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
        16843667 };
    /**
     * There are 22 elements, indexes 0 to 21. STYLEABLE_l7 ends with four values found here, but
     * at other positions. 2130969150 is at index 16 here and 12 there. 2130969886 is at index 20
     * here and 14 there, because 2130969264 and 2130969350 come between them only in this array.
     */
    public static final int[] STYLEABLE_D = { 16842804, 2130968655, 2130968656, 2130968657, 2130968658,
        2130968659, 2130969024, 2130969025, 2130969027, 2130969029, 2130969031, 2130969032, 2130969033,
        2130969035, 2130969052, 2130969114, 2130969150, 2130969159, 2130969264, 2130969350, 2130969886,
        2130969941 };
    /**
     * There are 127 elements, indexes 0 to 126. Long runs of consecutive values break where a
     * number is left out: 2130968592 is at index 14 and 2130968594 at index 15, since 2130968593
     * is absent. An index found by counting from a run's start can therefore land on the wrong
     * value.
     */
    public static final int[] STYLEABLE_E = { 16842839, 16842926, 2130968580, 2130968581, 2130968582,
        2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590,
        2130968591, 2130968592, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
        2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
        2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968617, 2130968627, 2130968628,
        2130968629, 2130968630, 2130968653, 2130968721, 2130968741, 2130968742, 2130968743, 2130968744,
        2130968745, 2130968754, 2130968755, 2130968793, 2130968804, 2130968861, 2130968862, 2130968863,
        2130968865, 2130968866, 2130968867, 2130968868, 2130968893, 2130968895, 2130968917, 2130968951,
        2130969003, 2130969004, 2130969005, 2130969013, 2130969018, 2130969039, 2130969040, 2130969043,
        2130969044, 2130969045, 2130969189, 2130969207, 2130969353, 2130969354, 2130969355, 2130969356,
        2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366,
        2130969367, 2130969574, 2130969575, 2130969576, 2130969602, 2130969604, 2130969621, 2130969623,
        2130969624, 2130969625, 2130969661, 2130969664, 2130969665, 2130969666, 2130969732, 2130969733,
        2130969842, 2130969909, 2130969911, 2130969912, 2130969913, 2130969915, 2130969916, 2130969917,
        2130969918, 2130969929, 2130969930, 2130969993, 2130969994, 2130969997, 2130969998, 2130970048,
        2130970070, 2130970071, 2130970072, 2130970073, 2130970074, 2130970075, 2130970076, 2130970077,
        2130970078, 2130970079 };
    /**
     * There are 22 elements. 2130968662 is at index 0, followed directly by 2130968672 at index 1,
     * so the values here are not consecutive either.
     */
    public static final int[] STYLEABLE_F = { 2130968662, 2130968672, 2130968673, 2130968674, 2130968675,
        2130968676, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684,
        2130968685, 2130968686, 2130969191, 2130969192, 2130969458, 2130969554, 2130969556, 2130970046,
        2130970047 };
    public static final int[] STYLEABLE_c0 = { 16843065, 2130969180, 2130969217, 2130969471, 2130969704,
        2130969706, 2130970006, 2130970009, 2130970014 };
    /**
     * There are 17 elements, indexes 0 to 16. 2130969046 is at index 2, compared with index 3 in
     * STYLEABLE_k and index 12 in STYLEABLE_a.
     */
    public static final int[] STYLEABLE_l0 = { 2130968619, 2130968670, 2130969046, 2130969098, 2130969099,
        2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969184, 2130969466, 2130969546,
        2130969567, 2130969569, 2130969570, 2130969643 };
    /**
     * Three elements. 16843072 is at index 0 here and index 1 in STYLEABLE_N0.
     */
    public static final int[] STYLEABLE_m0 = { 16843072, 2130968926, 2130969232 };
    /**
     * There are 24 elements. The seven values of STYLEABLE_s3 appear here unbroken at indexes 14
     * to 20, so s3's index k matches this array's index k + 14. For example, 2130969573 is at 6
     * there and 20 here.
     */
    public static final int[] STYLEABLE_n0 = { 16843039, 16843040, 16843840, 2130968670, 2130968699,
        2130968700, 2130968701, 2130968702, 2130968703, 2130968705, 2130968706, 2130968707, 2130968708,
        2130969168, 2130969400, 2130969401, 2130969402, 2130969567, 2130969569, 2130969570, 2130969573,
        2130969671, 2130969679, 2130969703 };
    public static final int[] STYLEABLE_L0 = { 2130968631 };
    public static final int[] STYLEABLE_M0 = { 2130969620, 2130969702 };
    /**
     * There are 13 elements. STYLEABLE_h6 holds 2130968942 to 2130968948 without gaps, but this
     * array omits 2130968944 and 2130968947. As a result, 2130968945 is at index 10 here and index
     * 3 in h6.
     */
    public static final int[] STYLEABLE_N0 = { 16843071, 16843072, 2130968770, 2130968771, 2130968772,
        2130968774, 2130968775, 2130968776, 2130968942, 2130968943, 2130968945, 2130968946, 2130968948 };
    public static final int[] STYLEABLE_O0 = { 16843016, 2130968790, 2130968791, 2130968792 };
    /**
     * There are 42 elements, indexes 0 to 41, with the seven smaller values first. The tail
     * 2130969646, 2130969671, 2130969679 also occurs in STYLEABLE_K4, there at indexes 7 to 9.
     */
    public static final int[] STYLEABLE_P0 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
        16843237, 2130968796, 2130968797, 2130968801, 2130968802, 2130968805, 2130968806, 2130968807,
        2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968820,
        2130968821, 2130968822, 2130968824, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844,
        2130968845, 2130968846, 2130969065, 2130969181, 2130969195, 2130969199, 2130969646, 2130969671,
        2130969679, 2130969708, 2130969931, 2130969946 };
    /**
     * Seven elements. 2130969668 is at index 4 here and index 2 in STYLEABLE_l4.
     */
    public static final int[] STYLEABLE_F1 = { 2130968795, 2130968816, 2130968817, 2130968818, 2130969668,
        2130969723, 2130969724 };
    public static final int[] STYLEABLE_G1 = { 2130969218, 2130969220, 2130969221 };
    public static final int[] STYLEABLE_K1 = { 2130968836, 2130968839 };
    public static final int[] STYLEABLE_N1 = { 2130968837, 2130969438, 2130969669 };
    /**
     * There are 24 elements, indexes 0 to 23. 2130969082 to 2130969089 form an unbroken run at
     * indexes 4 to 11.
     */
    public static final int[] STYLEABLE_R1 = { 2130968851, 2130968852, 2130968853, 2130968949, 2130969082,
        2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969097,
        2130969161, 2130969461, 2130969655, 2130969657, 2130969822, 2130969976, 2130969978, 2130969979,
        2130969986, 2130969989, 2130969992 };
    public static final int[] STYLEABLE_q2 = { 2130969278, 2130969279 };
    /**
     * 16843173 is at index 0 here and in STYLEABLE_q3, but at index 2 in STYLEABLE_D5.
     */
    public static final int[] STYLEABLE_t2 = { 16843173, 16843551, 16844359, 2130968632, 2130969260 };
    public static final int[] STYLEABLE_u2 = { 16843015, 2130968746, 2130968757, 2130968758 };
    /**
     * The long run from 2130969280 upward skips 2130969326 (2130969325 is followed by 2130969327),
     * although STYLEABLE_A2 holds that value. As in STYLEABLE_E, positions must be counted element
     * by element.
     */
    public static final int[] STYLEABLE_v2 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
        16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553,
        16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
        16843840, 2130968637, 2130968640, 2130968688, 2130968689, 2130968690, 2130968789, 2130968931,
        2130968932, 2130969022, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135,
        2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969144,
        2130969145, 2130969146, 2130969147, 2130969148, 2130969171, 2130969280, 2130969281, 2130969282,
        2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
        2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298,
        2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306,
        2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314,
        2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322,
        2130969323, 2130969324, 2130969325, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331,
        2130969332, 2130969333, 2130969334, 2130969335, 2130969338, 2130969345, 2130969536, 2130969537,
        2130969582, 2130969589, 2130969595, 2130969615, 2130969616, 2130969617, 2130970017, 2130970019,
        2130970021, 2130970053 };
    /**
     * This array shares its first element with STYLEABLE_v2 and STYLEABLE_y2 but differs from
     * index 1 on: 16842965 here, 16842960 in the other two. Indexes for one cannot be carried over
     * to the others.
     */
    public static final int[] STYLEABLE_w2 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
        16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
        16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968688,
        2130968689, 2130968690, 2130968789, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832,
        2130968928, 2130968931, 2130968932, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134,
        2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142,
        2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969171, 2130969272, 2130969280,
        2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288,
        2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296,
        2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304,
        2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312,
        2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320,
        2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969327, 2130969328, 2130969329,
        2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969338, 2130969339,
        2130969345 };
    public static final int[] STYLEABLE_x2 = { 2130968934, 2130969594 };
    /**
     * Much of this array matches STYLEABLE_v2, but 16843189 and 16843190 are inserted after
     * 16843072. So 16843551 is at index 15 here and index 13 in v2, and every later shared value
     * is shifted by at least two.
     */
    public static final int[] STYLEABLE_y2 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
        16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551,
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
        16843702, 16843770, 16843840, 2130968637, 2130968640, 2130968688, 2130968689, 2130968690, 2130968789,
        2130968927, 2130968931, 2130968932, 2130969001, 2130969022, 2130969130, 2130969131, 2130969132,
        2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140,
        2130969141, 2130969142, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969171,
        2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
        2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295,
        2130969296, 2130969297, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304,
        2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312,
        2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320,
        2130969322, 2130969323, 2130969324, 2130969325, 2130969327, 2130969328, 2130969329, 2130969330,
        2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969338, 2130969345, 2130969536,
        2130969537, 2130969582, 2130969589, 2130969595, 2130969617, 2130970019, 2130970021 };
    public static final int[] STYLEABLE_z2 = { 2130969259, 2130969820 };
    /**
     * 2130969326, absent from STYLEABLE_v2, appears here at index 4.
     */
    public static final int[] STYLEABLE_A2 = { 16842931, 2130969275, 2130969276, 2130969277, 2130969326,
        2130969336, 2130969337 };
    public static final int[] STYLEABLE_B2 = { 2130968651, 2130968974, 2130968975, 2130968976, 2130968977,
        2130968978, 2130968979, 2130968981, 2130968982, 2130968983, 2130969468 };
    public static final int[] STYLEABLE_C2 = { 2130968647, 2130968648, 2130968687, 2130968860, 2130969030,
        2130969167, 2130969731, 2130969952 };
    /**
     * A one-element array whose value, 2130969046, is among the most repeated in the file. It is
     * at index 0 here, 1 in STYLEABLE_E2, 2 in STYLEABLE_l0, 3 in STYLEABLE_k and 12 in
     * STYLEABLE_a.
     */
    public static final int[] STYLEABLE_D2 = { 2130969046 };
    public static final int[] STYLEABLE_E2 = { 2130968850, 2130969046, 2130969090, 2130969091, 2130969181,
        2130969708, 2130969712 };
    public static final int[] STYLEABLE_L2 = { 2130968697, 2130968698 };
    /**
     * There are 17 elements, indexes 0 to 16, with 16842766 first as the only smaller value.
     */
    public static final int[] STYLEABLE_O2 = { 16842766, 2130968670, 2130968671, 2130968720, 2130969046,
        2130969065, 2130969105, 2130969106, 2130969181, 2130969193, 2130969460, 2130969609, 2130969646,
        2130969671, 2130969679, 2130969708, 2130970041 };
    /**
     * Equal to the first element of STYLEABLE_L2, whose second element this array lacks. Index 0
     * gives the same value in both, and index 1 exists only there.
     */
    public static final int[] STYLEABLE_e3 = { 2130968697 };
    public static final int[] STYLEABLE_g3 = { 2130969249, 2130969351 };
    /**
     * Seven consecutive values, so index k holds 2130969151 + k. Index 6 holds 2130969157. This
     * arithmetic holds only for arrays without gaps like this one.
     */
    public static final int[] STYLEABLE_h3 = { 2130969151, 2130969152, 2130969153, 2130969154, 2130969155,
        2130969156, 2130969157 };
    public static final int[] STYLEABLE_i3 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969149,
        2130969158, 2130969159, 2130969160, 2130970027 };
    public static final int[] STYLEABLE_j3 = { 16843017, 16843264, 2130969163 };
    public static final int[] STYLEABLE_n3 = { 16842755, 16842960, 16842961 };
    /**
     * This is STYLEABLE_n3 without its middle element. 16842961 is at index 2 there and index 1
     * here.
     */
    public static final int[] STYLEABLE_o3 = { 16842755, 16842961 };
    public static final int[] STYLEABLE_p3 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
        16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    /**
     * Two elements. 16844052 is the largest of the smaller-range values in this array and in
     * STYLEABLE_p3, where it is at index 11.
     */
    public static final int[] STYLEABLE_q3 = { 16843173, 16844052 };
    public static final int[] STYLEABLE_r3 = { 2130968634, 2130968717, 2130968739, 2130968950, 2130968971,
        2130969208, 2130969209, 2130969210, 2130969212, 2130969565, 2130969648, 2130969649, 2130969651,
        2130970063 };
    /**
     * Seven elements, all found again inside STYLEABLE_n0 at indexes 14 to 20.
     */
    public static final int[] STYLEABLE_s3 = { 2130969400, 2130969401, 2130969402, 2130969567, 2130969569,
        2130969570, 2130969573 };
    /**
     * There are 19 elements, indexes 0 to 18. STYLEABLE_a9 matches this array from its index 1 to
     * 11, so a9's index k equals this array's index k + 1 for k up to 10.
     */
    public static final int[] STYLEABLE_t3 = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968973, 2130969166, 2130969536,
        2130969538, 2130970017, 2130970019, 2130970021 };
    /**
     * This array and STYLEABLE_w3 both have 21 elements and agree at indexes 0 to 15. Their last
     * five differ by one step: 2130970065 is at index 16 here and index 17 in w3, and 2130970069
     * appears only here.
     */
    public static final int[] STYLEABLE_u3 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
        16843559, 16843560, 16843770, 16843840, 2130968973, 2130969166, 2130969536, 2130969538, 2130970019,
        2130970021, 2130970065, 2130970066, 2130970067, 2130970068, 2130970069 };
    public static final int[] STYLEABLE_v3 = { 2130968973, 2130969022, 2130969166, 2130969257, 2130969538,
        2130969582, 2130969584, 2130969585, 2130969586, 2130969587, 2130969725, 2130970019 };
    public static final int[] STYLEABLE_w3 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
        16843559, 16843560, 16843770, 16843840, 2130968973, 2130969166, 2130969536, 2130969538, 2130970019,
        2130970021, 2130970064, 2130970065, 2130970066, 2130970067, 2130970068 };
    public static final int[] STYLEABLE_x3 = { 2130969166, 2130969538, 2130969539, 2130969540, 2130969557,
        2130969559, 2130969560, 2130970024, 2130970025, 2130970026, 2130970050, 2130970051, 2130970052 };
    public static final int[] STYLEABLE_y3 = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
        16843002, 16843701, 16843702, 2130968688, 2130968689, 2130968690, 2130968789, 2130968931, 2130968932,
        2130969171, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286,
        2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294,
        2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
        2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
        2130969311, 2130969312, 2130969313, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
        2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969327, 2130969328,
        2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969338,
        2130969345, 2130969459, 2130969463, 2130969470, 2130969474 };
    public static final int[] STYLEABLE_z3 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969011,
        2130969016, 2130969464, 2130969707 };
    public static final int[] STYLEABLE_A3 = { 16842931, 16842996, 16842997, 16843137 };
    public static final int[] STYLEABLE_B3 = { 2130969215, 2130969219 };
    public static final int[] STYLEABLE_C3 = { 16843436, 16843437 };
    public static final int[] STYLEABLE_D3 = { 2130968663, 2130968664, 2130968665, 2130968666 };
    /**
     * Six consecutive values, so index k holds 2130969410 + k, up to 2130969415 at index 5.
     */
    public static final int[] STYLEABLE_I3 = { 2130969410, 2130969411, 2130969412, 2130969413, 2130969414,
        2130969415 };
    public static final int[] STYLEABLE_J3 = { 16843296, 16843916, 2130969715, 2130969716, 2130969717,
        2130969718 };
    /**
     * There are 22 elements. 16843191 to 16843194 occupy indexes 1 to 4 here and indexes 0 to 3 in
     * STYLEABLE_z4.
     */
    public static final int[] STYLEABLE_Q3 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
        2130968670, 2130968671, 2130968959, 2130969046, 2130969194, 2130969196, 2130969197, 2130969198,
        2130969200, 2130969201, 2130969646, 2130969671, 2130969679, 2130969823, 2130969824, 2130969991 };
    public static final int[] STYLEABLE_l4 = { 16842766, 2130968794, 2130969668, 2130969724 };
    public static final int[] STYLEABLE_q4 = { 16843277, 2130968989, 2130968990, 2130968991, 2130968992,
        2130969552, 2130969622, 2130970081, 2130970082, 2130970083 };
    public static final int[] STYLEABLE_z4 = { 16843191, 16843192, 16843193, 16843194, 2130969230, 2130969242,
        2130969243, 2130969250, 2130969251, 2130969255 };
    /**
     * There are 13 elements, indexes 0 to 12, with 16843237 first as the only smaller value.
     */
    public static final int[] STYLEABLE_K4 = { 16843237, 2130968773, 2130968796, 2130968798, 2130968799,
        2130968800, 2130968801, 2130969646, 2130969671, 2130969679, 2130969814, 2130969823, 2130969824 };
    /**
     * There are 11 elements. Both values of STYLEABLE_Y4 are here, 2130968757 at index 5 and
     * 2130970043 at index 10. The latter is also the only element of STYLEABLE_H6.
     */
    public static final int[] STYLEABLE_L4 = { 16843015, 2130968746, 2130968748, 2130968750, 2130968751,
        2130968757, 2130968788, 2130968803, 2130969068, 2130969075, 2130970043 };
    public static final int[] STYLEABLE_W4 = { 2130969815, 2130969816 };
    public static final int[] STYLEABLE_X4 = { 2130969012, 2130969014, 2130969015, 2130969017, 2130969265 };
    public static final int[] STYLEABLE_Y4 = { 2130968757, 2130970043 };
    /**
     * Just the pair 2130969671 and 2130969679. The same pair fills the last two indexes of
     * STYLEABLE_i6 (6 and 7) and STYLEABLE_q6 (8 and 9).
     */
    public static final int[] STYLEABLE_b5 = { 2130969671, 2130969679 };
    public static final int[] STYLEABLE_e5 = { 2130969955, 2130969956, 2130969957, 2130970010, 2130970011,
        2130970012 };
    public static final int[] STYLEABLE_f5 = { 16843958, 16844159, 2130969350 };
    /**
     * The same length as STYLEABLE_f5 and equal to it at indexes 1 and 2. Only index 0 differs:
     * 16842804 here, 16843958 there.
     */
    public static final int[] STYLEABLE_j5 = { 16842804, 16844159, 2130969350 };
    public static final int[] STYLEABLE_n5 = { 2130968838, 2130969258 };
    public static final int[] STYLEABLE_o5 = { 2130969373, 2130969375, 2130969546, 2130969832, 2130969977 };
    public static final int[] STYLEABLE_u5 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    /**
     * There are 23 elements. It holds the first five values of STYLEABLE_u5, at indexes 1, 2, 4, 5
     * and 6, but not u5's last value, 16843232.
     */
    public static final int[] STYLEABLE_v5 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
        16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613,
        2130968615, 2130968633, 2130968935, 2130969200, 2130969201, 2130969555, 2130969705, 2130970000 };
    public static final int[] STYLEABLE_w5 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
        16843057, 2130969608, 2130969825 };
    /**
     * Six consecutive values, so index k holds 2130969475 + k.
     */
    public static final int[] STYLEABLE_x5 = { 2130969475, 2130969476, 2130969477, 2130969478, 2130969479,
        2130969480 };
    public static final int[] STYLEABLE_y5 = { 2130968637, 2130968640, 2130969022, 2130969535, 2130969537,
        2130969582, 2130969615, 2130969616, 2130969617, 2130970019 };
    public static final int[] STYLEABLE_z5 = { 2130969558, 2130969561 };
    public static final int[] STYLEABLE_A5 = { 2130968644, 2130968972, 2130969272, 2130969496, 2130969536,
        2130969709 };
    public static final int[] STYLEABLE_B5 = { 2130968993, 2130969273 };
    /**
     * Three consecutive values, from 2130969883 at index 0 to 2130969885 at index 2.
     */
    public static final int[] STYLEABLE_C5 = { 2130969883, 2130969884, 2130969885 };
    public static final int[] STYLEABLE_D5 = { 16843093, 16843097, 16843173, 2130969399, 2130969671 };
    public static final int[] STYLEABLE_E5 = { 2130968670, 2130969046, 2130969228, 2130969229, 2130969234,
        2130969235, 2130969239, 2130969240, 2130969241, 2130969253, 2130969254, 2130969255, 2130969263,
        2130969465 };
    public static final int[] STYLEABLE_F5 = { 2130969174, 2130969237, 2130969467, 2130969567, 2130969573 };
    /**
     * There are 35 elements, indexes 0 to 34, the four smaller values first. 2130969671 and
     * 2130969679 sit at indexes 28 and 29.
     */
    public static final int[] STYLEABLE_G5 = { 16842931, 16842964, 16842973, 16843039, 2130968723, 2130969014,
        2130969015, 2130969037, 2130969046, 2130969174, 2130969229, 2130969231, 2130969233, 2130969234,
        2130969235, 2130969236, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246,
        2130969247, 2130969248, 2130969252, 2130969255, 2130969256, 2130969465, 2130969671, 2130969679,
        2130969826, 2130969827, 2130969828, 2130969829, 2130970001 };
    public static final int[] STYLEABLE_H5 = { 2130968835, 2130969881 };
    public static final int[] STYLEABLE_I5 = { 2130968652, 2130969019, 2130969020, 2130969021, 2130969349,
        2130969455, 2130969462, 2130969541, 2130969550, 2130969563, 2130969647, 2130969739, 2130969740,
        2130969741, 2130969742, 2130969743, 2130970002, 2130970003, 2130970004 };
    public static final int[] STYLEABLE_J5 = { 16843126, 16843465, 2130969564 };
    public static final int[] STYLEABLE_K5 = { 2130969811 };
    public static final int[] STYLEABLE_L5 = { 16842972, 16843551, 2130969314, 2130969536, 2130970053 };
    public static final int[] STYLEABLE_M5 = { 2130969438 };
    public static final int[] STYLEABLE_O5 = { 2130969472, 2130970045 };
    public static final int[] STYLEABLE_P5 = { 2130969566, 2130969572 };
    public static final int[] STYLEABLE_Q5 = { 16842948, 16842987, 16842993, 2130969107, 2130969108,
        2130969109, 2130969110, 2130969111, 2130969274, 2130969645, 2130969730, 2130969801 };
    public static final int[] STYLEABLE_R5 = { 2130969223 };
    public static final int[] STYLEABLE_S5 = { 2130968704 };
    public static final int[] STYLEABLE_U5 = { 16842804, 16843087, 16843088, 2130968994, 2130968997,
        2130969046, 2130969162, 2130969182, 2130969546, 2130969823, 2130969824, 2130969975 };
    /**
     * There are 27 elements, indexes 0 to 26. The seven smaller values take indexes 0 to 6.
     */
    public static final int[] STYLEABLE_V5 = { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296,
        16843364, 2130968638, 2130968639, 2130968654, 2130968840, 2130968925, 2130968996, 2130969169,
        2130969174, 2130969182, 2130969202, 2130969271, 2130969618, 2130969619, 2130969658, 2130969659,
        2130969660, 2130969830, 2130969839, 2130970042, 2130970054 };
    public static final int[] STYLEABLE_W5 = { 2130968954, 2130968955, 2130968956, 2130968957, 2130968958,
        2130968960, 2130968961, 2130968962, 2130968963, 2130968964 };
    public static final int[] STYLEABLE_h6 = { 2130968942, 2130968943, 2130968944, 2130968945, 2130968946,
        2130968947, 2130968948, 2130969671, 2130969679, 2130969823, 2130969824 };
    public static final int[] STYLEABLE_i6 = { 16843039, 16843040, 16843840, 2130968670, 2130968699,
        2130968953, 2130969671, 2130969679 };
    public static final int[] STYLEABLE_o6 = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969172,
        2130969173, 2130969261, 2130969262, 2130969473, 2130969953, 2130969954, 2130969958, 2130969959,
        2130969960, 2130969964, 2130969965, 2130969966, 2130969970, 2130969971, 2130969972, 2130970006,
        2130970007, 2130970008, 2130970013 };
    /**
     * Three consecutive values, so index k holds 2130969727 + k.
     */
    public static final int[] STYLEABLE_p6 = { 2130969727, 2130969728, 2130969729 };
    public static final int[] STYLEABLE_q6 = { 16843039, 2130968614, 2130968641, 2130968667, 2130968670,
        2130968671, 2130969046, 2130969456, 2130969671, 2130969679 };
    public static final int[] STYLEABLE_B6 = { 16842930, 16843126, 16843131, 16843362, 2130969603 };
    public static final int[] STYLEABLE_C6 = { 16842960, 2130968933 };
    /**
     * Same values as STYLEABLE_h but a separate array object.
     */
    public static final int[] STYLEABLE_D6 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static final int[] STYLEABLE_E6 = { 16843161 };
    public static final int[] STYLEABLE_F6 = { 2130968998 };
    public static final int[] STYLEABLE_G6 = { 16843044, 16843045, 16843074, 2130969710, 2130969738,
        2130969840, 2130969841, 2130969843, 2130969961, 2130969962, 2130969963, 2130970005, 2130970015,
        2130970016 };
    public static final int[] STYLEABLE_H6 = { 2130970043 };
    public static final int[] STYLEABLE_I6 = { 16842754, 16842994, 16843087 };
    public static final int[] STYLEABLE_J6 = { 2130969844, 2130969846, 2130969848, 2130969849, 2130969850,
        2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857, 2130969860,
        2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869,
        2130969870, 2130969874, 2130969875, 2130969877, 2130969879, 2130969880 };
    public static final int[] STYLEABLE_l7 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
        16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969150, 2130969159, 2130969886,
        2130969941 };
    public static final int[] STYLEABLE_z7 = { 2130969936 };
    /**
     * A long array whose larger values arrive in short unbroken runs, such as 2130968728 to
     * 2130968738 at indexes 7 to 17. A gap follows each run, so index arithmetic works only inside
     * a single run.
     */
    public static final int[] STYLEABLE_B7 = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095,
        16843098, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734,
        2130968735, 2130968736, 2130968737, 2130968738, 2130968965, 2130968966, 2130968967, 2130968968,
        2130968969, 2130968970, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060,
        2130969061, 2130969062, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074,
        2130969076, 2130969077, 2130969081, 2130969176, 2130969177, 2130969178, 2130969179, 2130969185,
        2130969186, 2130969187, 2130969188, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581,
        2130969591, 2130969592, 2130969593, 2130969605, 2130969606, 2130969607, 2130969671, 2130969679,
        2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969836,
        2130969837, 2130969838 };
    public static final int[] STYLEABLE_U8 = { 16842804, 2130969063, 2130969064 };
    /**
     * There are 30 elements. 2130968936 to 2130968941 sit at indexes 5 to 10 here, while the same
     * six values sit at indexes 3 to 8 in STYLEABLE_a.
     */
    public static final int[] STYLEABLE_Y8 = { 16842927, 16843072, 2130968747, 2130968848, 2130968849,
        2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130969372, 2130969374,
        2130969457, 2130969465, 2130969544, 2130969545, 2130969603, 2130969831, 2130969833, 2130969834,
        2130969976, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984, 2130969985, 2130969987,
        2130969988 };
    public static final int[] STYLEABLE_Z8 = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072,
        16843087, 2130968670 };
    /**
     * There are 12 elements. The first 11 equal indexes 1 to 11 of STYLEABLE_t3, and the last,
     * 2130970017, is at index 16 there.
     */
    public static final int[] STYLEABLE_a9 = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
        16843558, 16843559, 16843560, 16843770, 16843840, 2130970017 };
    public static final int[] STYLEABLE_b9 = { 16842960, 2130968660, 2130968929, 2130968930, 2130969041,
        2130969273, 2130969533, 2130969582, 2130969802, 2130970018, 2130970020 };
    public static final int[] STYLEABLE_c9 = { 2130968933, 2130969639, 2130969640, 2130969641, 2130969642 };
    public static final int[] STYLEABLE_d9 = { 16842752, 16842970, 2130969568, 2130969571, 2130969951 };
    /**
     * 16842964 is at index 0 here, as it is in STYLEABLE_k and STYLEABLE_Q3.
     */
    public static final int[] STYLEABLE_e9 = { 16842964, 2130968670, 2130968671 };
    /**
     * A single element, 16842948, which is also at index 0 of STYLEABLE_v2, STYLEABLE_w2,
     * STYLEABLE_y2, STYLEABLE_y3 and STYLEABLE_Q5.
     */
    public static final int[] STYLEABLE_f9 = { 16842948 };
    /**
     * Three elements in ascending order. 16842960 at index 0 also begins STYLEABLE_C6 and
     * STYLEABLE_b9.
     */
    public static final int[] STYLEABLE_g9 = { 16842960, 16842994, 16842995 };

}
